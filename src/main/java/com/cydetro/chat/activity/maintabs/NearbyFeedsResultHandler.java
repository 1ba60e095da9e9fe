/*
 * Handles the nearby people command result for NearByFeedsActivity. On SUCCESS it posts the
 * spinner stop, swaps in the returned user id list, stores and commits it through dataManager and
 * shows those people. On FAILURE it only posts the spinner stop, and other codes are ignored.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

import java.util.List;

final class NearbyFeedsResultHandler implements CommandCallback {
    final NearByFeedsActivity activity;

    NearbyFeedsResultHandler(NearByFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch(CommandTypeSwitchMap0.ordinals[(-1 + result.getCode())]) {
            case 1:
            {
                TalentApplication.runOnUiThread(new HideRefreshOnLoad(this));
                // Both old collections are emptied in place before nearbyUserIds is pointed at the
                // result. A null result value leaves nearbyUserIds null.
                if (this.activity.nearByPeopleMap!=null) {
                    this.activity.nearByPeopleMap.clear();
                }
                if (this.activity.nearbyUserIds!=null) {
                    this.activity.nearbyUserIds.clear();
                }
                // Only the spinner stop goes to the UI thread; these updates run on whichever
                // thread delivers the callback.
                this.activity.nearbyUserIds = ((List)result.getValue());
                this.activity.dataManager.setFriendUserIds(this.activity.nearbyUserIds);
                this.activity.dataManager.commit();
                this.activity.showNearByPeople(this.activity.nearbyUserIds);
                break;
                }
            case 2:
                TalentApplication.runOnUiThread(new HideRefreshOnError(this));
                break;
            default:
                break;
        }
    }
}

/*
 * Routes the nearby groups result onto the UI thread. SUCCESS posts NearbyGroupsLoadedTask with
 * the result and FAILURE posts EmptyListTipTask. Any other code posts nothing, leaving the spinner
 * and loading flag as they were.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class NearbyGroupsResultHandler implements CommandCallback {
    final NearbyGroupFragment fragment;

    NearbyGroupsResultHandler(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // Codes map through CommandTypeSwitchMap0 at code minus 1: SUCCESS to case 1 and FAILURE
        // to case 2.
        switch(CommandTypeSwitchMap0.ordinals[(-1 + commandResult.getCode())]) {
            case 1:
            {
                TalentApplication.runOnUiThread(new NearbyGroupsLoadedTask(this, commandResult));
                break;
            }
            case 2:
            {
                TalentApplication.runOnUiThread(new EmptyListTipTask(this));
                break;
            }
            default:
                break;
        }
    }
}

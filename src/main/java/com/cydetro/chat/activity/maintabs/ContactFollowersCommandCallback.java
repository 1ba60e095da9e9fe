package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class ContactFollowersCommandCallback implements CommandCallback {
    final ContactFollowersActivity activity;

    ContactFollowersCommandCallback(ContactFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                // The page is stored on the activity and added by ContactFollowersLoadHandler.
                activity.pendingPeople = (ParamMap) result.getValue();
                TalentApplication.post(new ContactFollowersLoadHandler(this));
                return;
            // Failure steps a load-more offset back, stops the indicators and hides the load row.
            case CommandResultType.FAILURE:
                activity.undoLoadMore();
                TalentApplication.post(new ContactFollowersEmptyHandler(this));
                return;
            default:
                return;
        }
    }
}

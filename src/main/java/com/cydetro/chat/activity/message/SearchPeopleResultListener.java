/*
 * Handles the result of a people-search command and passes the outcome to UI-thread tasks. A found
 * user is added to the results, and a failure shows the empty-result layout.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.LocationInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class SearchPeopleResultListener implements CommandCallback {
    final SearchPeopleActivity activity;

    SearchPeopleResultListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // Codes other than success and failure are ignored. The value is cast to LocationInfo, so
        // on success the search command must return that type.
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                final LocationInfo user = (LocationInfo) result.getValue();
                TalentApplication.runOnUiThread(new SearchPeopleUserTask(this, user));
                break;
            case CommandResultType.FAILURE:
                TalentApplication.runOnUiThread(new SearchPeopleShowListTask(this));
                break;
        }
    }
}

/*
 * Receives the outcome of a missing-file download started from the people search.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class SearchPeopleDownloadResultListener implements CommandCallback {
    final SearchPeopleDownloadListener downloadListener;

    SearchPeopleDownloadResultListener(SearchPeopleDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // Only success gets a reaction. The redraw is posted to the UI thread because the command
        // ran asynchronously, and a failed download leaves the list as it is.
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.runOnUiThread(new SearchPeopleDownloadTask(this));
                break;
        }
    }
}

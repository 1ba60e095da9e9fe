/*
 * When the result list reports a missing file, this asks the download module to fetch that path
 * asynchronously. A result listener then redraws the search results once the download succeeds.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.adapter.FileMissingListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class SearchPeopleDownloadListener implements FileMissingListener {
    final SearchPeopleActivity activity;

    SearchPeopleDownloadListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileMissing(String path) {
        Command command = new Command("IDownloadModule", "download", path);
        command.addCallback(new SearchPeopleDownloadResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}

/*
 * UI-thread task that walks back through the result listener and the download listener to the
 * search activity, then redraws its result list.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class SearchPeopleDownloadTask implements TaskHandler {
    final SearchPeopleDownloadResultListener resultListener;

    SearchPeopleDownloadTask(SearchPeopleDownloadResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void handle() {
        resultListener.downloadListener.activity.resultAdapter.notifyDataSetChanged();
    }
}

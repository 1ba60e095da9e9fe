/*
 * Connects the nearby group adapter to the download module. searchKeywords records each key once,
 * so each key gets at most one GroupSearchDownloadTask per fragment, and a finished download
 * redraws the list.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.GroupListListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

final class NearbyGroupAdapterListener implements GroupListListener {
    final NearbyGroupFragment fragment;

    NearbyGroupAdapterListener(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupImageLoading(String paramString) {
        // searchKeywords is a list, so this check scans it linearly; a key already present is not
        // subscribed again.
        if (!this.fragment.searchKeywords.contains(paramString)) {
            this.fragment.searchKeywords.add(paramString);
            EventBus eventBus = EventBus.getInstance();
            eventBus.subscribe(new GroupSearchDownloadTask(this.fragment, eventBus), "download", paramString);
        }
    }

    @Override
    public final void onGroupImageRequested(String paramString) {
        if (!this.fragment.searchKeywords.contains(paramString)) {
            this.fragment.searchKeywords.add(paramString);
            EventBus eventBus = EventBus.getInstance();
            eventBus.subscribe(new GroupSearchDownloadTask(this.fragment, eventBus), "download", paramString);
        }
        // Unlike the loading callback, a request always sends a download command, even when a
        // listener for the key already exists.
        Command command = new Command("IDownloadModule", "download", paramString);
        CommandCenter.getInstance().executeAsync(command);
    }
}

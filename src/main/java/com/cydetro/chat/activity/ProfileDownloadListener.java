/*
 * Serves the moments adapter's image callbacks. onImageLoaded subscribes a one-shot
 * ProfileDownloadRequest to download events for the given key. onImageDownloadRequested issues an
 * asynchronous download command, and a successful result refreshes the adapter; both paths end in
 * notifyDataSetChanged.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.ImageLoadListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

final class ProfileDownloadListener implements ImageLoadListener {
    final NearbyPeopleProfileActivity activity;

    ProfileDownloadListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onImageLoaded(String str) {
        EventBus bus = EventBus.getInstance();
        // The same bus is passed twice, once to the EventListener base and once kept so the
        // listener can unsubscribe itself.
        bus.subscribe(new ProfileDownloadRequest(this,
                bus, bus), "download", str);
    }

    @Override
    public final void onImageDownloadRequested(String str) {
        Command downloadCmd = new Command("IDownloadModule", "download", str);
        downloadCmd.addCallback(new ProfileDownloadResultListener(this));
        CommandCenter.getInstance().executeAsync(downloadCmd);
    }
}

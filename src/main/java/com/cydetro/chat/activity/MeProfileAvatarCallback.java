/*
 * Links image loading on the profile screen to the command and event systems. A download request
 * sends an async download command whose success redraws the moments list. A load notice subscribes
 * a one-shot listener for that resource's download event, which also redraws the list.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.ImageLoadListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

final class MeProfileAvatarCallback implements ImageLoadListener {

    final MeProfile activity;

    MeProfileAvatarCallback(final MeProfile activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(final String resourceId) {
        final EventBus eventBus = EventBus.getInstance();
        // The same bus is passed twice: once to the listener's base class and once so the listener
        // can unsubscribe itself.
        eventBus.subscribe(new AvatarDownloadCallback2(this, eventBus, eventBus), "download", resourceId);
    }

    @Override
    public final void onImageDownloadRequested(final String resourceId) {
        final Command downloadCommand = new Command("IDownloadModule", "download", resourceId);
        downloadCommand.addCallback(new AvatarUpdateResultListener(this));
        final CommandCenter commandCenter = CommandCenter.getInstance();
        // Runs asynchronously, so AvatarUpdateResultListener is called later and posts its UI
        // work.
        commandCenter.executeAsync(downloadCommand);
    }
}

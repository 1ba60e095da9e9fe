/*
 * Posted task that reruns the view's final image step directly, with no loading animation before
 * it.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class ReloadTask implements TaskHandler {
    final MediaMessageView owner;

    ReloadTask(MediaMessageView mediaMessageView) {
        this.owner = mediaMessageView;
    }

    @Override
    public final void handle() {
        this.owner.refreshImage();
    }
}

/*
 * Posted by SnapImageCommandListener after a successful result. It calls markSnapRead on that
 * listener's activity.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class SnapImageRetryHandler implements TaskHandler {
    final SnapImageCommandListener listener;

    SnapImageRetryHandler(SnapImageCommandListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handle() {
        this.listener.activity.markSnapRead();
    }
}

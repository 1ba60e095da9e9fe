/*
 * Handler that turns message codes into calls on its MediaMessageView, so the loading animation's
 * start, tick and finish steps run in order on the handler's looper thread; codes other than 0, 1
 * and 2 are ignored.
 */
package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final MediaMessageView owner;

    MessageHandler(MediaMessageView mediaMessageView) {
        this.owner = mediaMessageView;
    }

    // 0 starts the loading animation, 1 advances it, 2 shows the image.
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: {
                this.owner.startAnimation2();
                break;
            }
            case 1: {
                this.owner.tickAnimation();
                break;
            }
            case 2: {
                this.owner.refreshImage();
                break;
            }
        }
    }
}

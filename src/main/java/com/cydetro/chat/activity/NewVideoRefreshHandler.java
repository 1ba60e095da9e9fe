/*
 * Drives a redraw loop for the recording progress view: message 0 invalidates progressView and
 * reposts itself only while paused is true. The loop stops once recorder is null, the activity is
 * finishing, or paused is not true; other message codes are ignored.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.os.Message;

final class NewVideoRefreshHandler extends Handler {
    final NewVideoActivity activity;

    NewVideoRefreshHandler(NewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (activity.recorder == null || activity.isFinishing()) {
                    return;
                }
                if (activity.progressView != null) {
                    activity.progressView.invalidate();
                }
                if (activity.paused != true) {
                    return;
                }
                // Keep redrawing the progress view every 30 ms
                sendEmptyMessageDelayed(0, 30L);
                break;
            }
            default: {
                break;
            }
        }
    }
}

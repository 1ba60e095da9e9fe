/*
 * Redraw loop for the record fragment's progress view. A message with what 0 invalidates
 * progressView and, while recording is true, queues the next message 30 ms later, so the loop ends
 * once recording is cleared.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.os.Message;

final class RedrawHandler extends Handler {
    final MomentVideoRecordFragment fragment;

    RedrawHandler(MomentVideoRecordFragment holder) {
        super();
        this.fragment = holder;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // The loop also ends, without a redraw, when recorder is null or the hosting
                // activity is finishing.
                if (this.fragment.recorder != null && !this.fragment.getActivity().isFinishing()) {
                    if (this.fragment.progressView != null) {
                        this.fragment.progressView.invalidate();
                    }

                    if (this.fragment.recording) {
                        this.sendEmptyMessageDelayed(0, 30);    /*30毫秒*/
                    }
                }
                break;
            }
        }
    }
}

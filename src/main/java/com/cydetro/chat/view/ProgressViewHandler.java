/*
 * Drives ProgressView redraws through this handler's queue. Message 0 redraws, flips showCursor
 * and repeats every 300 ms until detached is set. Message 1 redraws once and, while paused, starts
 * the message-0 cycle after 50 ms.
 */
package com.cydetro.chat.view;

import android.os.Handler;
import android.os.Message;

final class ProgressViewHandler extends Handler
{
    final ProgressView progressView;

    ProgressViewHandler(ProgressView progressview)
    {
        super();
        progressView = progressview;
    }

    public final void dispatchMessage(Message message)
    {
        switch(message.what)
        {
        case 0: // '\0'
            progressView.invalidate();
            progressView.showCursor = !progressView.showCursor;
            if(!progressView.detached)
                sendEmptyMessageDelayed(0, 300L);
            break;

        case 1: // '\001'
            progressView.invalidate();
            if(progressView.paused)
                sendEmptyMessageDelayed(0, 50L);
            break;
        }
        super.dispatchMessage(message);
    }
}

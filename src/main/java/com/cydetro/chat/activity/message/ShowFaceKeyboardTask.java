/*
 * Gives the send button the face selector background and shows the plus bar. After 200 ms it
 * scrolls the message list to its end through ScrollListToEndTask.
 */
package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.R;

final class ShowFaceKeyboardTask implements Runnable {
    final GroupChatActivity activity;

    ShowFaceKeyboardTask(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
        this.activity.plusBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ScrollListToEndTask(this), 200L);
    }
}

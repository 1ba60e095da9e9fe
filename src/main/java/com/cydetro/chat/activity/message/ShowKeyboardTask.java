/*
 * Gives the send button the keyboard selector background and shows the sticker input view. After
 * 200 ms it moves the message list to its last row through ScrollListToEndAfterKeyboardTask.
 */
package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.R;

final class ShowKeyboardTask implements Runnable {
    final GroupChatActivity activity;

    ShowKeyboardTask(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.sendButton.setBackgroundResource(R.drawable.chat_keyboard_btn_selector);
        this.activity.stickerInputView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ScrollListToEndAfterKeyboardTask(this), 200L);
    }
}

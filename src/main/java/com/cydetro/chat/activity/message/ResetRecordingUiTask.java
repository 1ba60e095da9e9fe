/*
 * Restores the voice button after a recording ends: re-enables it, closes the too-short and
 * recording dialogs if they are showing, puts back the idle text and background, and resets the
 * record state.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.R;

final class ResetRecordingUiTask implements Runnable {
    final GroupChatActivity activity;

    ResetRecordingUiTask(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.keyboardButton.setEnabled(true);
        if (this.activity.recordTooShortDialog.isShowing()) {
            this.activity.recordTooShortDialog.dismiss();
        }
        if (this.activity.recordDialog.isShowing()) {
            this.activity.recordDialog.dismiss();
        }
        this.activity.keyboardButton.setText(R.string.message_btn_3);
        this.activity.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
        // The record state is reset only after the button and dialogs are back to idle.
        GroupChatActivity.resetRecordState(this.activity);
    }
}

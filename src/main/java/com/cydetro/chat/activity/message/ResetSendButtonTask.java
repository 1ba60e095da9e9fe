/*
 * UI-thread cleanup for a recording that is given up. It shows the message_tip_13 toast and
 * restores the voice button. It then resets the record state, closes the dialog, interrupts the
 * timer thread, stops the recorder, clears the cancelled flag and deletes the recorded file.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ResetSendButtonTask implements TaskHandler {
    final ResetSendStateListener parent;

    ResetSendButtonTask(final ResetSendStateListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        final String tip = this.parent.activity.getString(R.string.message_tip_13);
        ToastManager.getInstance().show(new ToastInfo(tip));
        this.parent.activity.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
        this.parent.activity.keyboardButton.setText(R.string.message_btn_3);
        GroupChatActivity.resetRecordState(this.parent.activity);
        if (this.parent.activity.recordDialog.isShowing()) {
            this.parent.activity.recordDialog.dismiss();
        }
        // The interrupt wakes the timer thread from its 150 ms sleep; RecordingTimerTask swallows
        // the InterruptedException and checks recordState again.
        this.parent.activity.recordThread.interrupt();
        this.parent.activity.recordAmplitude = 0.0;
        this.parent.activity.audioRecorder.stop();
        GroupChatActivity.resetRecordCancelled(this.parent.activity);
        // The path is read from the recorder after stop, and the file at that path is deleted.
        GroupChatActivity.deleteRecordFile(this.parent.activity.audioRecorder.getPath());
    }
}

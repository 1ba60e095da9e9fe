/*
 * Runs on the UI thread when the recording countdown ends. It tells the user, restores the record
 * button, closes the recording dialog, stops the timer thread and the recorder, clears recording
 * state, and then sends what was recorded.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class CountdownEndTask implements TaskHandler {

	final CountdownFinishCallback callback;
	
	CountdownEndTask(CountdownFinishCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void handle() {
		String tip = callback.activity.getString(R.string.message_tip_13);
		ToastManager.getInstance().show(new ToastInfo(tip));
		callback.activity.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
		callback.activity.keyboardButton.setText(R.string.message_btn_3);
		callback.activity.resetSendButton();
		if(callback.activity.recordDialog.isShowing()) {
			callback.activity.recordDialog.dismiss();
		}
		// Interrupting the timer thread wakes it if it is sleeping between ticks. The amplitude is
		// then zeroed before the recorder stops.
		callback.activity.recordThread.interrupt();
		callback.activity.recordAmplitude = 0;
		callback.activity.voiceRecorder.stop();
		callback.activity.resetRecording();
		// The recording is sent once it has stopped.
		callback.activity.sendVoiceMessage();
	}
}

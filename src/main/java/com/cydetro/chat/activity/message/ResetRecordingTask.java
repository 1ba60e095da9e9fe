/*
 * Runs on the UI thread once the recording timer reaches 60 seconds. It sends the voice message,
 * then refreshes and re-attaches the adapter and scrolls the list to its end.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class ResetRecordingTask implements TaskHandler {

	final RecordingTimerRunnable timer;
	
	ResetRecordingTask(RecordingTimerRunnable timer) {
		this.timer = timer;
	}
	
	@Override
	public final void handle() {
		timer.activity.sendVoiceMessage();
        timer.activity.chatAdapter.notifyDataSetChanged();
        timer.activity.messageListView.setAdapter(timer.activity.chatAdapter);
        timer.activity.messageListView.setSelection(timer.activity.messageData.size());
	}
}

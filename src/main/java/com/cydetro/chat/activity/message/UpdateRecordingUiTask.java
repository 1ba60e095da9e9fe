/*
 * Refreshes the volume icon on the UI thread for each timer tick that sampled an amplitude.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class UpdateRecordingUiTask implements TaskHandler {

	final RecordingTimerRunnable timer;
	
	UpdateRecordingUiTask(RecordingTimerRunnable timer) {
		this.timer = timer;
	}
	
	@Override
	public final void handle() {
		  timer.activity.updateVoiceVolumeIcon();
	}
}

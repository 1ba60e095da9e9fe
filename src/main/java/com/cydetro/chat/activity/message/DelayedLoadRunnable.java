/*
 * Posted with a 600 ms delay by VoicePlaybackCallback. When it runs, it hands history loading to
 * the UI thread through LoadLastTimeTask.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

final class DelayedLoadRunnable implements Runnable {

	final VoicePlaybackCallback callback;
	
	DelayedLoadRunnable(VoicePlaybackCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		TalentApplication.runOnUiThread(new LoadLastTimeTask(this));
	}
}

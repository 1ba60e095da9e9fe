/*
 * Bridges the countdown's completion callback to the UI thread, where CountdownEndTask stops the
 * recording and sends it.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.util.SimpleCallback;

final class CountdownFinishCallback implements SimpleCallback {

	final ChatActivity activity;
	
	CountdownFinishCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDone() {
		TalentApplication.runOnUiThread(new CountdownEndTask(this));
	}
}

/*
 * Receives a compressed image's encoded and raw paths and forwards them, together with the
 * original flag, to PairResultTask on the UI thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.util.CompressCallback;

final class PairResultHandler extends CompressCallback {

	final ChatActivity activity;
	final boolean original;
	
	PairResultHandler(ChatActivity activity, boolean original) {
		this.activity = activity;
		this.original = original;
	}

	@Override
	public final void onCompressed(String encodedPath, String rawPath) {
		TalentApplication.runOnUiThread(new PairResultTask(this, encodedPath, rawPath));
	}
}

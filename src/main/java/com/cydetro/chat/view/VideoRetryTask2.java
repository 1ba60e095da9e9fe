/*
 * Timer task scheduled by VideoErrorListener2. It sends message 2 to the view's handler, which
 * attempts playback again.
 */
package com.cydetro.chat.view;

import chat.log.SafeTimerTask;

final class VideoRetryTask2 extends SafeTimerTask {

	final VideoErrorListener2 errorListener;

	VideoRetryTask2(VideoErrorListener2 owner) {
		errorListener = owner;
	}

	@Override
	public void execute() {
		errorListener.videoView.handler.sendEmptyMessage(2);
	}
}

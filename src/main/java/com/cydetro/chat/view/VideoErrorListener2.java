/*
 * Recovers a VideoPlayerView's MediaPlayer after an error. It saves the playback position, stops
 * and resets the player, shows loading, and schedules one retry through VideoRetryTask2 after 3000
 * ms. If tearing the player down throws, the view is released and reset to its cover instead.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;

import chat.log.TimerScheduler;

final class VideoErrorListener2 implements MediaPlayer.OnErrorListener {

	final VideoPlayerView videoView;

	VideoErrorListener2(VideoPlayerView owner) {
		videoView = owner;
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		try {
			videoView.hasSurface = true;
			// A zero position keeps the earlier bufferCount, so the retry resumes where playback
			// last stood.
			if (videoView.mediaPlayer.getCurrentPosition() != 0) {
				videoView.bufferCount = videoView.mediaPlayer
						.getCurrentPosition();
			}
			videoView.mediaPlayer.pause();
			videoView.mediaPlayer.stop();
			videoView.mediaPlayer.reset();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			videoView.release();
			if (videoView.callback != null) {
				videoView.callback.resetToCover();
			}
			return false;
		}
		videoView.playable = true;
		if (videoView.callback != null) {
			videoView.callback.showLoading();
		}
		if (!videoView.hasErrored) {
			videoView.hasErrored = true;
			TimerScheduler.schedule(new VideoRetryTask2(this), 3000L);
		}
		// Returning false lets MediaPlayer go on to its OnCompletionListener; hasSurface being
		// true is what keeps VideoCompletionListener2 from restarting.
		return false;
	}
}

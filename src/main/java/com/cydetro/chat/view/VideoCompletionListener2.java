/*
 * Loops playback: on completion, bufferCount is reset to 0 and the player seeks there and starts
 * again. This is skipped while hasSurface is true, which is how the error listener leaves it.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;

final class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {

	final VideoPlayerView videoView;

	VideoCompletionListener2(VideoPlayerView owner) {
		videoView = owner;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (!videoView.hasSurface) {
			videoView.bufferCount = 0;
			videoView.mediaPlayer.seekTo(videoView.bufferCount);
			videoView.mediaPlayer.start();
		}
	}
}

/*
 * When preparation finishes and the view's ready flag is set, playable and hasSurface are cleared
 * first, then playback starts from bufferCount and the view is notified.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;

final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {

	final VideoPlayerView videoView;

	VideoPreparedListener2(VideoPlayerView owner) {
		videoView = owner;
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		if (videoView.ready) {
			videoView.playable = false;
			videoView.hasSurface = false;
			videoView.mediaPlayer.seekTo(videoView.bufferCount);
			videoView.mediaPlayer.start();
			videoView.notifyStart();
		}
	}
}

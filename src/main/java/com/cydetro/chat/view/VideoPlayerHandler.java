/*
 * Drives VideoPlayerView playback by message code. Message 2 loads videoPath when the player is
 * not already playing, seeks to bufferCount, starts, and notifies the view; any throwable goes to
 * the view's errorListener, which schedules the next message 2. Message 4 calls prepareDownload,
 * creates an empty completedFile with its parent directories if absent, and then sends message 2.
 */
package com.cydetro.chat.view;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

final class VideoPlayerHandler extends Handler {

	final VideoPlayerView videoView;

	VideoPlayerHandler(VideoPlayerView owner) {
		videoView = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			try {
				// Clearing hasErrored lets a later error schedule a fresh retry.
				videoView.hasErrored = false;
				if (!videoView.mediaPlayer.isPlaying()) {
					try {
						videoView.mediaPlayer
								.setDataSource(videoView.videoPath);
						videoView.mediaPlayer.prepare();
					} catch (IOException exception) {
						exception.printStackTrace();
					}
					videoView.mediaPlayer.seekTo(videoView.bufferCount);
					videoView.mediaPlayer.start();

					videoView.hasSurface = false;
					videoView.notifyStart();
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				videoView.errorListener.onError(videoView.mediaPlayer, 0, 0);
				return;
			}
			break;
		case 4:
			videoView.prepareDownload();
			// The file is only created here, never written. A failed createNewFile is printed, and
			// message 2 is still sent.
			File file = new File(videoView.completedFile);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				try {
					file.createNewFile();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
			sendEmptyMessage(2);
			break;
		}
	}
}

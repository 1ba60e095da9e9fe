/*
 * Connects a TextureView's surface to VideoPlayerView's MediaPlayer. When the texture becomes
 * available, it is stored and wrapped in a Surface that the player renders to, and then playVideo
 * is called. Size and update events are ignored, and destruction returns true so the TextureView
 * releases the SurfaceTexture itself.
 */
package com.cydetro.chat.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

	final VideoPlayerView videoView;

	VideoSurfaceListener(VideoPlayerView owner) {
		videoView = owner;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		videoView.surfaceTexture = surfaceTexture;
		videoView.surface = new Surface(surfaceTexture);
		videoView.mediaPlayer.setSurface(videoView.surface);
		if (videoView.callback != null) {
			PlayerCallback stateCallback = videoView.callback;
		}
		videoView.playVideo();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(
			SurfaceTexture surfaceTexture) {
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(
			SurfaceTexture surfaceTexture, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}
}

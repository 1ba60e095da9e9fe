package com.cydetro.chat.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Playback starts only once a surface exists to render into.
 */
final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

	final VideoPlayerView videoView;

	VideoSurfaceListener(VideoPlayerView owner) {
		videoView = owner;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture,
			int paramInt1, int paramInt2) {
		videoView.surfaceTexture = paramSurfaceTexture;
		// The player must have the surface before playVideo runs.
		videoView.surface = new Surface(paramSurfaceTexture);
		videoView.mediaPlayer.setSurface(videoView.surface);
		if (videoView.callback != null) {
			PlayerCallback stateCallback = videoView.callback;
		}
		videoView.playVideo();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(
			SurfaceTexture paramSurfaceTexture) {
		// Returning true lets TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(
			SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture) {
	}
}

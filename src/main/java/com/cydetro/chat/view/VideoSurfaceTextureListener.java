/*
 * Connects the TextureView's surface lifecycle to MyTexttureView's media player. When the surface
 * becomes available, the SurfaceTexture is stored, wrapped in a new Surface and handed to the
 * player. On each frame update onFirstFrame runs until the view's textureUpdated is set. Destroy
 * and size-change events are only logged.
 */
package com.cydetro.chat.view;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

@SuppressWarnings("ALL")
final class VideoSurfaceTextureListener implements TextureView.SurfaceTextureListener
{
    final MyTexttureView textureView;

    VideoSurfaceTextureListener(MyTexttureView mytexttureview)
    {
        textureView = mytexttureview;
    }

    public final void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int i, int j)
    {
        Log.v("hhhhh", "onSurfaceTextureAvailable:");
        textureView.surfaceTexture = surfacetexture;
        textureView.surface = new Surface(surfacetexture);
        textureView.mediaPlayer.setSurface(textureView.surface);
        if(textureView.playbackListener!=null){
            VideoPlaybackListener playbackListener = textureView.playbackListener;
        }
    }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
    {
        Log.v("hhhhh", "onSurfaceTextureDestroyed:");
        // Returning false tells TextureView not to release the SurfaceTexture itself, so the
        // stored surfaceTexture and surface remain the caller's to release.
        return false;
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int i, int j)
    {
        Log.v("hhhhh", "onSurfaceTextureSizeChanged:");
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
    {
        // onFirstFrame runs on each frame until textureUpdated becomes true.
        if(!textureView.textureUpdated)
        {
            Log.v("hhhhh", "onSurfaceTextureUpdated:");
            textureView.onFirstFrame();
        }
    }
}

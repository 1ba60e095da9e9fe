/*
 * Starts playback once the player is prepared, but only while the view's videoSourceDownloaded is
 * set. It then clears waitingForData and playbackError, seeks to curPosition and starts; otherwise
 * the prepared player stays unstarted.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;
import android.util.Log;

@SuppressWarnings("ALL")
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final MyTexttureView textureView;

    VideoPreparedListener(MyTexttureView mytexttureview)
    {
        textureView = mytexttureview;
    }

    public final void onPrepared(MediaPlayer mediaplayer)
    {
        Log.v("hhhhh", "onPrepared:");
        if(textureView.videoSourceDownloaded){
            Log.v("hhhhh", "onPrepared:videoSourceDownloaded");

            textureView.waitingForData = false;
            textureView.playbackError = false;
            textureView.mediaPlayer.seekTo(textureView.curPosition);
            textureView.mediaPlayer.start();
        }
    }
}

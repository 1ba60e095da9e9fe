/*
 * Loops playback: when the player finishes, curPosition is reset to 0 and playback restarts from
 * the beginning. This is skipped while playbackError is set by VideoErrorListener, so a completion
 * reported after an error doesn't restart the reset player.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;
import android.util.Log;

@SuppressWarnings("ALL")
final class VideoCompletionListener  implements MediaPlayer.OnCompletionListener
{
    final MyTexttureView textureView;

    VideoCompletionListener(MyTexttureView mytexttureview)
    {
        textureView = mytexttureview;
    }

    public final void onCompletion(MediaPlayer mediaplayer)
    {
        Log.v("hhhhh", "onCompletion:");
        if(!textureView.playbackError)
        {
            textureView.curPosition = 0;
            textureView.mediaPlayer.seekTo(textureView.curPosition);
            textureView.mediaPlayer.start();
        }
    }
}

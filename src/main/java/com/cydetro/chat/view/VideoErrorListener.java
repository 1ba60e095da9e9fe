/*
 * Handles MediaPlayer errors for MyTexttureView by saving the position, stopping and resetting the
 * player, and scheduling a retry. It sets playbackError, which stops VideoCompletionListener's
 * loop, and waitingForData, which lets VideoDownloadThread send message 2 again. If no retry is
 * pending, it schedules VideoRetryTask after 3000 ms; message 2 later clears retryScheduled.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;
import android.util.Log;

import chat.log.TimerScheduler;

@SuppressWarnings("ALL")
final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    final MyTexttureView textureView;

    VideoErrorListener(MyTexttureView mytexttureview)
    {
        textureView = mytexttureview;
    }

    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        Log.v("hhhhh", "onError:");
        try{
            textureView.playbackError = true;
            // A position of 0 is not saved, so a curPosition stored earlier survives an error
            // raised before playback advanced.
            if(textureView.mediaPlayer.getCurrentPosition()!=0)
            {
                textureView.curPosition = textureView.mediaPlayer.getCurrentPosition();
                Log.v("hhhhh", (new StringBuilder()).append("curPosition:").append(textureView.curPosition).toString());
            }
            textureView.mediaPlayer.pause();
            textureView.mediaPlayer.stop();
            textureView.mediaPlayer.reset();
        }catch (Throwable e){
            e.printStackTrace();
            // If pausing, stopping or resetting throws, handlePlayerError takes over and no retry
            // is scheduled.
            textureView.handlePlayerError();
            if (textureView.playbackListener != null) {
                VideoPlaybackListener playbackListener = textureView.playbackListener;
            }
            return false;
        }
        textureView.waitingForData = true;
        if(textureView.playbackListener!=null)
        {
            VideoPlaybackListener playbackListener = textureView.playbackListener;
        }
        if(!textureView.retryScheduled)
        {
            textureView.retryScheduled = true;
            TimerScheduler.schedule(new VideoRetryTask(this), 3000L);
        }
        // Returning false makes MediaPlayer also call the completion listener, which skips its
        // restart because playbackError is already true.
        return false;
    }
}

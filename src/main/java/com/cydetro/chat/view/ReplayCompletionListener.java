/*
 * Loops playback: when the MediaPlayer reports completion, it seeks the view's videoView back to 0
 * and starts it again.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;

final class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
    
    DescribeVideoPlayerView view;
    
    ReplayCompletionListener(DescribeVideoPlayerView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.view.videoView.seekTo(0);
        this.view.videoView.start();
    }
}

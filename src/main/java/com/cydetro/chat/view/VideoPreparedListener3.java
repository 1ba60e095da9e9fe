/*
 * Implements MediaPlayer's prepared callback while holding a reference to a
 * DescribeVideoPlayerView.
 */
package com.cydetro.chat.view;

import android.media.MediaPlayer;

final class VideoPreparedListener3 implements MediaPlayer.OnPreparedListener {
    final DescribeVideoPlayerView view;

    VideoPreparedListener3(com.cydetro.chat.view.DescribeVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
    }
}

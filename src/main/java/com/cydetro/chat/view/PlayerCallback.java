package com.cydetro.chat.view;

/**
 * VideoPlayerView's states, each shown by the row that holds the player.
 */
public interface PlayerCallback {

    /** Playback began: the cover fades out and the volume control shows. */
    void onPlaybackEnded();

    /** Back to the still cover (stopped or failed). */
    void resetToCover();

    /** The player is set up and the video is loading. */
    void showLoading();

    void showPlayer();

    /** Sound off. */
    void showVolumeClose();

    /** Sound on. */
    void showVolumeOpen();
}

package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * Class which refreshes the content view of the album after data change (runnable).
 */
final class MeProfileUpdateRunnable implements TaskHandler {

    /** The parent object. */
    final MeProfile profile;
    
    /** Base data. */
    final String path;
    
    /** Base data. */
    final int position;
    
    /**
     * The constructor.
     */
    MeProfileUpdateRunnable(final MeProfile profile, final String path, final int position) {
        this.profile = profile;
        this.path = path;
        this.position = position;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // Path and position are fixed at construction and passed unchanged to the photos view when
        // the task runs.
        profile.photosView.setAvatar(path, position);
    }
    
}

package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * Class which refreshes the content view of the album after data change (runnable).
 */
final class MeProfileRefreshRunnable implements TaskHandler {

    /** The parent object. */
    final MeProfile profile;
    
    /**
     * The constructor.
     */
    MeProfileRefreshRunnable(final MeProfile profile) {
        super();
        this.profile = profile;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // Uses the photo count read when the task runs, not when it was posted.
        profile.photosView.showAvatars(profile.photoCount);
    }
    
}

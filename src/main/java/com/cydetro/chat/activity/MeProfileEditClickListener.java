package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Class which handles the edit click event (listener).
 */
final class MeProfileEditClickListener implements TopBarCallback {

    /** The base data. */
    final MeProfile profile;
    
    /**
     * The constructor.
     */
    MeProfileEditClickListener(final MeProfile profile) {
        super();
        this.profile = profile;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onAction() {
        final Intent intent = new Intent(profile, MeProfileEditActivity.class);
        // Request code 1 identifies the edit result when it returns to the profile.
        profile.startActivityForResult(intent, 1);
    }
    
}

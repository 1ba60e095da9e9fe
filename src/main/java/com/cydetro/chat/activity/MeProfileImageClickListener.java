/*
 * Opens ImageBrowserActivity when the album reports a photo position, with image_type set to
 * image_download. It passes the position, the size of photoPairs and the photoPairs list itself,
 * so the browser gets the whole list and the starting index.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import java.util.ArrayList;

import com.cydetro.chat.view.VideoProgressListener;

/**
 * Class which handles the touch event for an image (listener).
 */
final class MeProfileImageClickListener implements VideoProgressListener {

    /** The base data. */
    final MeProfile profile;
    
    /**
     * The constructor.
     */
    MeProfileImageClickListener(final MeProfile profile) {
        super();
        this.profile = profile;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onProgress(final int position) {
        final Intent intent = new Intent(profile, ImageBrowserActivity.class);
        intent.putExtra("image_type", "image_download");
        intent.putExtra("trid_and_rid_position", position);
        intent.putExtra("trid_and_rid_size", profile.photoPairs.size());
        // The cast requires photoPairs to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("trid_and_rid", (ArrayList<String>) profile.photoPairs);
        profile.startActivity(intent);
    }
    
}

package com.cydetro.chat.activity;

import android.view.View;

/**
 * Class which returns the selected list of images (listener).
 */
final class ImageSelectorConfirmClickListener implements View.OnClickListener {

    /** The base data. */
    final ImageSelectorActivity activity;
    
    /**
     * The constructor.
     */
    ImageSelectorConfirmClickListener(final ImageSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        // Confirming hands the current selection back through the activity. No count check is made
        // here.
        activity.returnSelectedImages();
    }
    
}

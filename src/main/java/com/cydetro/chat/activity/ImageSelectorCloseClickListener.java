package com.cydetro.chat.activity;

import android.view.View;

/**
 * Class which handles the close click (listener).
 */
final class ImageSelectorCloseClickListener implements View.OnClickListener {

    /** Base data. */
    final ImageSelectorActivity activity;
    
    /**
     * The constructor.
     */
    ImageSelectorCloseClickListener(final ImageSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        // Finishes the selector directly, without setting any result here.
        activity.finish();
    }
    
}

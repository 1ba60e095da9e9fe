/*
 * Handles the preview adapter's exit callback by posting an ImagePreviewToggleRunnable through
 * TalentApplication. That task shows or hides the preview's top and bottom bars.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.adapter.PreviewExitListener;

/**
 * Class which toggles the fullscreen mode (listener).
 */
final class ImagePreviewToggleListener implements PreviewExitListener {

    /** Base data. */
    final ImageSelectorPreviewActivity activity;
    
    /**
     * The constructor.
     */
    ImagePreviewToggleListener(final ImageSelectorPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onExit() {
        // The posted task reads the activity through this listener's field.
        TalentApplication.post(new ImagePreviewToggleRunnable(this));
    }
    
}

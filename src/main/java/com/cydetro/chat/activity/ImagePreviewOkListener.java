package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Class which handles the preview "done" button click (listener).
 */
final class ImagePreviewOkListener implements TopBarCallback {

    /** Base data. */
    final ImageSelectorPreviewActivity activity;
    
    /**
     * The constructor.
     */
    ImagePreviewOkListener(final ImageSelectorPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onAction() {
        // The result must be set before finish() so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
}

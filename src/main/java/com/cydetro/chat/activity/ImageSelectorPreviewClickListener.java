package com.cydetro.chat.activity;

import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;

/**
 * Class which handles the preview button click (listener).
 */
final class ImageSelectorPreviewClickListener implements View.OnClickListener {

    /** Base data. */
    final ImageSelectorActivity activity;
    
    /**
     * The constructor.
     * @param activity The image selector activity.
     */
    ImageSelectorPreviewClickListener(final ImageSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity, ImageSelectorPreviewActivity.class);
        // The preview of the selected images always starts at index 0.
        intent.putExtra("preview_start_position", 0);
        intent.putExtra("preview_type", "preview_type_selected");
        // Request code 69 is also used by the grid preview in ImageSelectorAdapterListener.
        ActivityTracker.getInstance().startTrackedActivityForResult(activity, intent, 69);
    }
    
}

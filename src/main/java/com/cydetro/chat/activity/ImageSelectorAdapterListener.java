/*
 * Routes the image grid's callbacks to the selector activity. A selection change updates the done
 * button, and a position click opens the preview over all images. An item preview returns that
 * image's token through returnCameraImage, and the camera cell opens the camera.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.adapter.ImageSelectorCallback;
import com.cydetro.chat.entity.AuthToken;

/**
 * Class which handles the grid related actions (listener).
 */
final class ImageSelectorAdapterListener implements ImageSelectorCallback {

    /** Base data. */
    final ImageSelectorActivity activity;
    
    /**
     * The constructor.
     */
    ImageSelectorAdapterListener(final ImageSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onSelectionChanged() {
        activity.updateDoneButton();
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onPositionClick(final int position) {
        final Intent intent = new Intent(activity, ImageSelectorPreviewActivity.class);
        // The position is reduced by 1 before it is sent, so grid position 5 opens preview page 4
        // and position 0 would give -1.
        intent.putExtra("preview_start_position", position - 1);
        intent.putExtra("preview_type", "preview_type_all");
        // Request code 69 is also used by the preview-selected button, so the result handler
        // receives both with the same code.
        ActivityTracker.getInstance().startTrackedActivityForResult(activity, intent, 69);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onItemPreview(final AuthToken token) {
        activity.returnCameraImage(token.getToken());
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onCameraClick() {
        activity.openCamera();
    }
    
}

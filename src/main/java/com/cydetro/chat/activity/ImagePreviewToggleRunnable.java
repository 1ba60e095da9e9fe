/*
 * Switches the preview between full screen and bars shown by changing the visibility of its top
 * and bottom bars together.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

/**
 * Class which toggles the fullscreen mode (task).
 */
final class ImagePreviewToggleRunnable implements TaskHandler {

    /** Parent listener. */
    final ImagePreviewToggleListener parent;
    
    /**
     * The constructor.
     */
    ImagePreviewToggleRunnable(final ImagePreviewToggleListener parent) {
        super();
        this.parent = parent;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // The bars are hidden only when both are shown. If either one is hidden, both become
        // visible, so a mixed state resolves to visible.
        if (parent.activity.topBar.isShown() && parent.activity.bottomBar.isShown()) {
            parent.activity.topBar.setVisibility(View.GONE);
            parent.activity.bottomBar.setVisibility(View.GONE);
        }
        else {
            parent.activity.topBar.setVisibility(View.VISIBLE);
            parent.activity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
    
}

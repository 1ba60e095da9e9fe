/*
 * Closes the profile edit screen when the success toast's view leaves the window, so the screen
 * stays up while the toast is shown; attaching does nothing.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class ToastDetachFinishListener implements View.OnAttachStateChangeListener {

    final ProfileUpdateSuccessTask parent;

    ToastDetachFinishListener(final ProfileUpdateSuccessTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
    	
    }
    
    @Override
    public final void onViewDetachedFromWindow(final View v) {
        // Reaches the activity through the success task and both result listeners back to the
        // upload task.
        parent.parent.parent.task.activity.finish();
    }
}

/*
 * Rebinds the edit screen's photo view to the current contents of photoPaths, placeholder entry
 * included.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class RefreshAdapterTask implements TaskHandler {

    final ContactGroupProfileEditActivity activity;
    
    RefreshAdapterTask(ContactGroupProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.photosView.setPhotos(this.activity.photoPaths);
    }
}

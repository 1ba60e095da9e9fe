/*
 * Opens ContactGroupProfileEditActivity from the profile screen's top bar through ActivityTracker,
 * with request code 0. A saved edit comes back with result code 3, set by
 * SuccessDialogClickListener.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.view.TopBarCallback;

final class OpenEditListener implements TopBarCallback {

    final ContactGroupProfileActivity activity;
    
    OpenEditListener(ContactGroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }
    
    @Override
    public final void onAction() {
        Intent intent = new Intent(this.activity.context, ContactGroupProfileEditActivity.class);
        ActivityTracker.getInstance().startTrackedActivityForResult(this.activity, intent, 0);
    }
}

/*
 * Top-bar callback that closes ContactGroupProfileActivity when its action fires, with no result
 * set and no confirmation.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

final class ProfileFinishListener implements TopBarCallback {

    final ContactGroupProfileActivity activity;
    
    ProfileFinishListener(ContactGroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }
    
    @Override
    public final void onAction() {
        this.activity.finish();
    }
}

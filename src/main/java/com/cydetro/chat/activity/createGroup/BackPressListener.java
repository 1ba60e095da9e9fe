/*
 * Handles the back action of the edit screen's top bar. With unsaved changes it asks for
 * confirmation; otherwise it closes the screen at once.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarCallback;

final class BackPressListener implements TopBarCallback {

    final ContactGroupProfileEditActivity activity;
    
    BackPressListener(ContactGroupProfileEditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public final void onAction() {
        if (this.activity.hasChanges) {
            // Only the positive button closes the screen, through DialogFinishClickListener. The
            // negative button has no listener and the dialog is cancelable, so either path leaves
            // the edits in place.
            new DialogBuilder(this.activity).setMessage(this.activity.getString(R.string.profile_tip_10)).setPositiveButton(R.string.public_btn_5, new DialogFinishClickListener(this)).setNegativeButton(R.string.login_tip_5, null).setCancelable(true).buildDialog().show();
        } else {
            this.activity.finish();
        }
    }
}

/*
 * Top-bar action for the set-password screen that finishes SetPasswordActivity and sends no
 * command.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SetPasswordCloseListener implements TopBarCallback {
    final SetPasswordActivity activity;

    SetPasswordCloseListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}

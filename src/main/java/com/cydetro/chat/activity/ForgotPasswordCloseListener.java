/*
 * Top bar action that closes the forgot password activity by calling finish.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

// Closes activity on top bar action
final class ForgotPasswordCloseListener implements TopBarCallback {
    final ForgotPasswordActivity activity;

    ForgotPasswordCloseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}

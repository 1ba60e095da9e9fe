/*
 * Top-bar action for the set-email screen that closes SetEmailActivity without sending anything.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SetEmailCloseListener implements TopBarCallback {
    final SetEmailActivity activity;

    SetEmailCloseListener(SetEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}

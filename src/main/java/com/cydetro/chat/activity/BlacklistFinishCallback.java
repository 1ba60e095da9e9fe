/*
 * Top-bar callback that closes the blacklist screen by calling finish on the BlacklistActivity it
 * was built with.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class BlacklistFinishCallback implements TopBarCallback {
    final BlacklistActivity activity;

    BlacklistFinishCallback(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}

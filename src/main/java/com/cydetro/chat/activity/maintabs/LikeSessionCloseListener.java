/*
 * Top-bar action callback that closes the LikeSessionListActivity it was created with by calling
 * finish.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class LikeSessionCloseListener implements TopBarCallback {
    final LikeSessionListActivity activity;

    LikeSessionCloseListener(LikeSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}

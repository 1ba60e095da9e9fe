/*
 * Top-bar action callback that makes HiSessionListActivity run refreshSessions each time the bar's
 * action fires.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class HiSessionRefreshCallback implements TopBarCallback {
    final HiSessionListActivity activity;

    HiSessionRefreshCallback(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAction() {
        activity.refreshSessions();
    }
}

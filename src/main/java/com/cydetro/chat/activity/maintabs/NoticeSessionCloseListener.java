/*
 * Handles the top bar action on the notice session list by finishing the activity and then calling
 * its backToMainTab.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class NoticeSessionCloseListener implements TopBarCallback {

    final NoticeSessionListActivity activity;

    NoticeSessionCloseListener(NoticeSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
        activity.backToMainTab();
    }
}

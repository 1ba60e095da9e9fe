/*
 * Action listener whose onAction opens the activity's plus menu through showPlusMenu.
 */
package com.cydetro.chat.activity.maintabs;

final class SessionListRefreshListener implements com.cydetro.chat.view.OnActionListener {
    final SessionListActivity activity;

    SessionListRefreshListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void onAction() {
        activity.showPlusMenu();
    }
}

/*
 * Top bar action that calls the activity's finishOrReturnHome and refreshes nothing itself.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.view.TopBarCallback;

final class RefreshClickListener implements TopBarCallback {
    final GroupChatActivity activity;

    RefreshClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finishOrReturnHome();
    }
}

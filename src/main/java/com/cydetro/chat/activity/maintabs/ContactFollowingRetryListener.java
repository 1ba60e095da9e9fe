/*
 * Top-bar action callback for the following screen; whenever the action fires, it calls the
 * activity's handleBack and does nothing else.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class ContactFollowingRetryListener implements TopBarCallback {
    final ContactFollowingActivity activity;

    ContactFollowingRetryListener(ContactFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.handleBack();
    }
}

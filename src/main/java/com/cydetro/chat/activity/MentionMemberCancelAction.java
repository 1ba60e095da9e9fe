/*
 * Top-bar cancel action that reports RESULT_CANCELED to the calling activity and closes the
 * screen, so no member selection is returned.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.view.TopBarCallback;

final class MentionMemberCancelAction implements TopBarCallback {

    final MentionMemberActivity activity;

    MentionMemberCancelAction(final MentionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

/*
 * Top bar action for the location tab screen that just finishes the activity, with no result or
 * cleanup of its own.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

final class CreateGroupLocationFinishListener implements TopBarCallback {
    final CreateGroupSelectLocationTabActivity activity;

    CreateGroupLocationFinishListener(CreateGroupSelectLocationTabActivity activity) { this.activity = activity; }

    public final void onAction() {
        this.activity.finish();
    }
}

/*
 * Top bar action that first clears the avatar held by the activity's session manager and only then
 * finishes the activity through finishWithReport.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

final class CreateGroupDismissListener implements TopBarCallback {
    final CreateGroupIsCanGreateActivity activity;

    CreateGroupDismissListener(CreateGroupIsCanGreateActivity activity) { this.activity = activity; }

    public final void onAction() {
        this.activity.sessionManager.clearAvatar();
        this.activity.finishWithReport();
    }
}

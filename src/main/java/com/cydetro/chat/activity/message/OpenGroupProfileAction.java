/*
 * Top bar action that opens the group profile screen for the current chat. It starts
 * ContactGroupProfileActivity through ActivityTracker and passes the chat target id as the
 * contactGroupId extra.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.view.TopBarCallback;

final class OpenGroupProfileAction implements TopBarCallback {
    final GroupChatActivity activity;

    OpenGroupProfileAction(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        final Intent intent = new Intent(this.activity, ContactGroupProfileActivity.class);
        intent.putExtra("contactGroupId", this.activity.targetId);
        ActivityTracker.getInstance().startTrackedActivity(this.activity, intent);
    }
}

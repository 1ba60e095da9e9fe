/*
 * Callback whose onDone hands ResetSendButtonTask to the UI thread, so the recording cleanup and
 * the toast run there instead of on the caller's thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.util.SimpleCallback;

final class ResetSendStateListener implements SimpleCallback {
    final GroupChatActivity activity;

    ResetSendStateListener(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        TalentApplication.runOnUiThread(new ResetSendButtonTask(this));
    }
}

/*
 * Compression callback that holds the group chat activity and a flag. When the two output paths
 * arrive, it posts AddMembersTask to the UI thread, which sends them as images with that flag.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.util.CompressCallback;

final class GroupChatCallbackAdapter extends CompressCallback {
    final GroupChatActivity activity;
    final boolean flag;

    GroupChatCallbackAdapter(final GroupChatActivity activity, final boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onCompressed(String s, String s1) {
        // Both strings are passed on in order, and the send happens later on the UI thread, not
        // inside this callback.
        TalentApplication.runOnUiThread(new AddMembersTask(this, s, s1));
    }
}

/*
 * Builds the mention picker from the fetched member map. It stores the map on the activity,
 * removes the current user, then creates the adapter with a select listener and attaches it to the
 * list view. This must run before any selection, because MentionMemberSelectListener and the later
 * refresh tasks reach the adapter through this task.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.adapter.MentionMemberWithAllAdapter;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

class MentionMemberLoadTask implements TaskHandler {

    final MentionMemberCommandListener listener;
    final CommandResult result;

    MentionMemberLoadTask(MentionMemberCommandListener listener, CommandResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void handle() {
        listener.activity.members = (ParamMap) result.getValue();
        UserProfile userProfile = RuntimeStorage.getInstance().getUser();

        // Member keys join the group id and the user id, so group g1 and user u9 give g1u9.
        // Removing that key keeps the current user out of the list.
        final String userUnique = listener.activity.groupId + userProfile.getId();
        listener.activity.members.remove(userUnique);
        listener.activity.memberAdapter = new MentionMemberWithAllAdapter(listener.activity.members, listener.activity);
        MentionMemberSelectListener selectListener = new MentionMemberSelectListener(this);
        listener.activity.memberAdapter.setListener(selectListener);
        listener.activity.memberListView.setAdapter(listener.activity.memberAdapter);
    }
}

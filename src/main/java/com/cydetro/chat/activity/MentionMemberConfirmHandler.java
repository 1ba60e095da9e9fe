/*
 * Confirms the chosen mentions. It turns memberMap into a list of id and name pairs, appends them
 * to the calling GroupChatActivity's mentionedMembers and stores them as its selectedMembers. It
 * then finishes with RESULT_OK and mention_all_member set to false.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.view.OnActionListener;

import java.util.ArrayList;
import java.util.List;

class MentionMemberConfirmHandler implements OnActionListener {

    final MentionMemberActivity activity;

    MentionMemberConfirmHandler(MentionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // ActivityTracker finds the calling chat screen from this activity's intent, and the cast
        // expects it to be a GroupChatActivity.
        GroupChatActivity groupChatActivity = (GroupChatActivity) ActivityTracker.getInstance().getActivityFromIntent(activity.getIntent());
        List selectedList = new ArrayList<>();
        // Keys and values are read by the same index, so each id is paired with its own name. An
        // empty map yields an empty list.
        for (int i = 0; i < activity.memberMap.size(); i++) {
            String id = (String) activity.memberMap.getKeys().get(i);
            String name = (String) activity.memberMap.getValue(i);
            List<String> mentionInfo = new ArrayList<String>();
            mentionInfo.add(id);
            mentionInfo.add(name);
            selectedList.add(mentionInfo);
        }
        // The list is created lazily so the first confirmation can append to it. Later
        // confirmations add to earlier mentions, while selectedMembers holds only this batch.
        if (groupChatActivity.mentionedMembers == null) {
            groupChatActivity.mentionedMembers = new ArrayList<>();
        }
        groupChatActivity.mentionedMembers.addAll(selectedList);
        groupChatActivity.selectedMembers = selectedList;
        Intent intent = new Intent();
        intent.putExtra("mention_all_member", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

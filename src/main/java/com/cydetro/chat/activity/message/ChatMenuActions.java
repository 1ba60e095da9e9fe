/*
 * Maps item actions on the chat screen to navigation and commands. Two actions open a people
 * profile, one opens a contact-group profile, one asks for confirmation before a resend, and one
 * runs the join-group command asynchronously, with AgreeJoinGroupCommandListener reporting the
 * outcome. Every screen is started through ActivityTracker, so it is tracked like other launches.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.adapter.ItemActionListener2;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ChatMenuActions implements ItemActionListener2 {

	final ChatActivity activity;
	
	ChatMenuActions(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		UserProfile user = RuntimeStorage.getInstance().getUser();
        Intent intent = new Intent(activity, PeopleProfileActivity.class);
        intent.putExtra("user_id", user.getId());
        if(user != null) {
            intent.putExtra("user_info_json", user.toJson().toString());
        }
        ActivityTracker.getInstance().startTrackedActivity(activity, intent);
	}
	
	@Override
	public final void onEntitySelected(MessageRecord data) {
		String userId = activity.targetId;
        Intent intent = new Intent(activity, PeopleProfileActivity.class);
        intent.putExtra("user_id", userId);
        if(activity.userInfo != null) {
            intent.putExtra("user_info_json", activity.userInfo.toJson().toString());
        }
        ActivityTracker.getInstance().startTrackedActivity(activity, intent);
	}
	
	@Override
	public final void onTagSelected(String identifier) {
		String tip = activity.getString(R.string.message_tip_14);
        new DialogBuilder(activity)
        .setMessage(tip)
        .setPositiveButton(R.string.public_btn_4, new ResendClickListener(activity, identifier))
            .setNegativeButton(R.string.public_btn_2, null)
            .buildDialog().show();
	}
	
	@Override
	public final void onTagRemoved(String tag) {
        // The tag is passed on as the contact group id for the group profile screen.
        Intent intent = new Intent(activity, ContactGroupProfileActivity.class);
        intent.putExtra("contactGroupId", tag);
        ActivityTracker.getInstance().startTrackedActivity(activity, intent);
	}
	
	@Override
	public final void onTagAdded(String tag) {
		FlurryEvents.logApplyJoinGroup("param_public_from_SigleChat");
		Command command = new Command("IContactGroupModule", "agreeJoinGroup", tag);
		command.addCallback(new AgreeJoinGroupCommandListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}
}

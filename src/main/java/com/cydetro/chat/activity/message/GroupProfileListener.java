/*
 * Item actions for the group chat list. onRefresh opens PeopleProfileActivity for the current user
 * from RuntimeStorage, adding the user's JSON. onTagSelected asks for confirmation, and its
 * positive button hands the clicked id to ConfirmDialogListener. onEntitySelected opens the
 * profile of a row's sender. Adding and removing tags do nothing.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.adapter.ItemActionListener2;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.view.DialogBuilder;

final class GroupProfileListener implements ItemActionListener2 {
	final GroupChatActivity activity;

	GroupProfileListener(final GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		final UserProfile user = RuntimeStorage.getInstance().getUser();
		final Intent profileIntent = new Intent(activity, PeopleProfileActivity.class);
		profileIntent.putExtra("user_id", user.getId());
		if (user != null) {
			profileIntent.putExtra("user_info_json", user.toJson().toString());
		}
		ActivityTracker.getInstance().startTrackedActivity(activity, profileIntent);
	}

	@Override
	public final void onTagSelected(final String clickedId) {
		// The dialog's positive button carries a ConfirmDialogListener for clickedId, the negative
		// button gets no listener, and the dialog is cancelable.
		new DialogBuilder(activity).setMessage(activity.getString(R.string.message_tip_14)).setPositiveButton(R.string.public_btn_4, new ConfirmDialogListener(activity, clickedId))
				.setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
	}

	@Override
	public final void onTagRemoved(final String clientId) {

	}

	@Override
	public final void onTagAdded(final String clientId) {

	}

	@Override
	public final void onEntitySelected(final MessageRecord record) {
		// Rows are built with the sender's id in the avatarUrl place (third constructor argument).
		final String userId = record.getAvatarUrl();
		final Intent profileIntent = new Intent(activity, PeopleProfileActivity.class);
		// Only the user id is passed here, unlike onRefresh, which also passes the user's JSON.
		profileIntent.putExtra("user_id", userId);
		ActivityTracker.getInstance().startTrackedActivity(activity, profileIntent);
	}
}

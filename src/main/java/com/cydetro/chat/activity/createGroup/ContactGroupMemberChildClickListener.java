/*
 * Handles taps on rows of the group member list. It first reloads the activity's currentUser from
 * the session manager's followings, then looks up the tapped child in the adapter. For a member of
 * type 10 it opens the profile screen with that member's user id.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;

final class ContactGroupMemberChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final ContactGroupMemberActivity activity;

	ContactGroupMemberChildClickListener(
			ContactGroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView,
			View view, int paramInt1, int paramInt2, long paramLong) {
		this.activity.currentUser = this.activity.sessionManager.getFollowings();
		Object localObject = activity.adapter.getChild(paramInt1, paramInt2);
		// Null children and any type other than 10 are ignored; the cast assumes every child is a
		// GroupMemberInfo.
		if ((localObject != null) && (((GroupMemberInfo) localObject).getType() == 10)) {
			String str = ((GroupMemberInfo) localObject).getUserId();
			localObject = new Intent(this.activity, PeopleProfileActivity.class);
			((Intent) localObject).putExtra("user_id", str);
			ActivityTracker.getInstance().startTrackedActivity(this.activity, (Intent) localObject);
		}
		// Returning false reports the click as unhandled to the ExpandableListView.
		return false;
	}
}

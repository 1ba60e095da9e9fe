package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;

final class GroupProfileClickListener implements View.OnClickListener {
	final ApplicationListAdapter owner;

	GroupProfileClickListener(final ApplicationListAdapter applicationListAdapter) {
		owner = applicationListAdapter;
	}

	@Override
	public final void onClick(final View arg0) {

		final Intent intent = new Intent();
		// Opens the profile of the group in the adapter's current application.
		intent.setClass(owner.activity, ContactGroupProfileActivity.class);
		intent.putExtra("contactGroupId", owner.user.getNickName());
		// This extra tells the profile screen which list opened it; its key and value are matched
		// as written.
		intent.putExtra("from_gragment", "from_gragment_group_application");
		ActivityTracker.getInstance().startTrackedActivity(owner.activity, intent);
	}
}

package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.model.NearbyUser;

final class GroupProfileClickListener implements View.OnClickListener {
	final ApplicationListAdapter owner;
	// The application of the row this listener was bound to; the adapter's field moves on.
	final NearbyUser user;

	GroupProfileClickListener(final ApplicationListAdapter applicationListAdapter) {
		owner = applicationListAdapter;
		user = applicationListAdapter.user;
	}

	@Override
	public final void onClick(final View arg0) {

		final Intent intent = new Intent();
		// Opens the profile of the group in this row's application.
		intent.setClass(owner.activity, ContactGroupProfileActivity.class);
		intent.putExtra("contactGroupId", user.getNickName());
		// This extra tells the profile screen which list opened it; its key and value are matched
		// as written.
		intent.putExtra("from_gragment", "from_gragment_group_application");
		ActivityTracker.getInstance().startTrackedActivity(owner.activity, intent);
	}
}

/*
 * Passes the row's title and its position argument, which GroupMemberAdapter2 fills with the role
 * code, to the adapter's memberCallback when clicked.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

final class UnmanageClickListener implements View.OnClickListener {

	UnmanageClickListener(GroupMemberAdapter2 owner, String name, int position) {
		this.owner = owner;
		this.title = name;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.memberCallback.onMemberAction(title, position);
	}

	final GroupMemberAdapter2 owner;
	final String title;
	final int position;
}

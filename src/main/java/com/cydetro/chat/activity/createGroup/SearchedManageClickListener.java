/*
 * Passes the row's title and its position argument, which SearchedMemberAdapter fills with the
 * role code, to the adapter's memberCallback.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

final class SearchedManageClickListener implements View.OnClickListener {

	SearchedManageClickListener(SearchedMemberAdapter owner, String name, int position) {
		this.owner = owner;
		this.title = name;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.memberCallback.onMemberAction(title, position);
	}

	final SearchedMemberAdapter owner;
	final String title;
	final int position;
}

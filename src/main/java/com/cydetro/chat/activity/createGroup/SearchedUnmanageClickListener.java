/*
 * Passes the row's title and its position argument, which SearchedMemberAdapter fills with the
 * role code, to the adapter's memberCallback when clicked.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

final class SearchedUnmanageClickListener implements View.OnClickListener {

	SearchedUnmanageClickListener(SearchedMemberAdapter owner, String name, int position) {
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

/*
 * Passes a search row's captured group id to the adapter's current itemClickListener on tap; with
 * no listener set, the tap does nothing.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class GroupSearchClickListener implements View.OnClickListener {
	private final String groupId;
	final GroupSearchAdapter owner;

	GroupSearchClickListener(GroupSearchAdapter adapter, String groupId) {
		owner = adapter;
		this.groupId = groupId;

	}

	@Override
	public void onClick(View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(groupId);
		}

	}

}

/*
 * After a follow event, refreshes one icon in a row's horizontal RecyclerView, if that row is on
 * screen.
 */
package com.cydetro.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;

final class TagsListScrollRunnable implements TaskHandler {
	final TagsListFollowCallback callback;

	TagsListScrollRunnable(TagsListFollowCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handle() {
		// Children are counted from the first visible row, so position 7 with row 5 first visible
		// gives child 2; an off-screen row gives null.
		View view = this.callback.activity.listView
				.getChildAt(this.callback.position
						- this.callback.activity.listView.getFirstVisiblePosition());
		if (view != null) {
			RecyclerView hlv = (RecyclerView) view
					.findViewById(R.id.item_tags_icons_hlv);
			if (hlv != null)
				hlv.getAdapter().notifyItemChanged(this.callback.offset);
		}
	}
}

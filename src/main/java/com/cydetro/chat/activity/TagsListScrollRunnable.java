package com.cydetro.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;

final class TagsListScrollRunnable implements TaskHandler {
	final TagsListFollowCallback callback;

	TagsListScrollRunnable(TagsListFollowCallback paramTagsListFollowCallback) {
		this.callback = paramTagsListFollowCallback;
	}

	@Override
	public final void handle() {
		// Child index is position minus first visible; position 7 with 5 first visible gives child
		// 2. Off-screen rows give null and nothing happens.
		View localView = this.callback.activity.listView
				.getChildAt(this.callback.position
						- this.callback.activity.listView.getFirstVisiblePosition());
		if (localView != null) {
			RecyclerView hlv = (RecyclerView) localView
					.findViewById(R.id.item_tags_icons_hlv);
			if (hlv != null)
				hlv.getAdapter().notifyItemChanged(this.callback.offset);
		}
	}
}

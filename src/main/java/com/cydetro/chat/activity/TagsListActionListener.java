/*
 * Turns events from the tag list adapter into actions on TagsListActivity. These cover entering
 * and leaving edit mode, tracking scrolling, loading a row's icons, and opening a tag page or the
 * followed moments list. A tap and a long-press on an icon both load icons, but only a tap is
 * recorded.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.adapter.GroupActionListener;

final class TagsListActionListener implements GroupActionListener {
	final TagsListActivity activity;

	TagsListActionListener(TagsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClear() {
		this.activity.setEditMode(Boolean.valueOf(true));
	}

	@Override
	public final void onIconLongClick(String paramString, int paramInt1,
			int paramInt2) {
		this.activity.loadTagIcons(paramString, paramInt1, paramInt2);
	}

	@Override
	public final void onHeaderClick(int paramInt) {
		// The header route adds isclickFromTagList, which the tag route does not set.
		Intent intent = new Intent(this.activity, FollowsMomentActivity.class);
		intent.putExtra("selectPosition", paramInt);
		intent.putExtra("isFromTagList", true);
		intent.putExtra("isclickFromTagList", true);
		this.activity.startActivity(intent);
	}

	@Override
	public final void onIconClick(String paramString, int paramInt1, int paramInt2) {
		this.activity.loadTagIcons(paramString, paramInt1, paramInt2);
		TagsListActivity.recordTagClick(paramString);
	}

	@Override
	public final void onScrollEnd() {
		this.activity.setEditMode(Boolean.valueOf(false));
	}

	@Override
	public final void onScrollStateChanged(boolean paramBoolean) {
		this.activity.setScrolling(paramBoolean);
	}

	@Override
	public final void onTagClick(String paramString, int paramInt) {
		// The tag name and row position go to TagTabActivity as extras.
		Intent intent = new Intent(this.activity, TagTabActivity.class);
		intent.putExtra("tagName", paramString);
		intent.putExtra("selectPosition", paramInt);
		intent.putExtra("isFromTagList", true);
		this.activity.startActivity(intent);
	}
}

package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.adapter.GroupActionListener;

final class TagsListActionListener implements GroupActionListener {
	final TagsListActivity activity;

	TagsListActionListener(TagsListActivity paramTagsListActivity) {
		this.activity = paramTagsListActivity;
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
		// Header clicks open FollowsMomentActivity with both tag-list flags; tag clicks below open
		// TagTabActivity with the tag name and only isFromTagList.
		Intent localIntent = new Intent(this.activity, FollowsMomentActivity.class);
		localIntent.putExtra("selectPosition", paramInt);
		localIntent.putExtra("isFromTagList", true);
		localIntent.putExtra("isclickFromTagList", true);
		this.activity.startActivity(localIntent);
	}

	@Override
	public final void onIconClick(String paramString, int paramInt1, int paramInt2) {
		// Unlike a long click, a plain icon click is also recorded through recordTagClick.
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
		Intent localIntent = new Intent(this.activity, TagTabActivity.class);
		localIntent.putExtra("tagName", paramString);
		localIntent.putExtra("selectPosition", paramInt);
		localIntent.putExtra("isFromTagList", true);
		this.activity.startActivity(localIntent);
	}
}

package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class TagsListFinishListener implements TopBarCallback {
	final TagsListActivity activity;

	TagsListFinishListener(TagsListActivity paramTagsListActivity) {
		this.activity = paramTagsListActivity;
	}

	@Override
	public final void onAction() {
		this.activity.finish();
	}
}

package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class TagTabCloseListener implements TopBarCallback {
	final TagTabActivity activity;

	TagTabCloseListener(TagTabActivity paramTagTabActivity) {
		this.activity = paramTagTabActivity;
	}

	@Override
	public final void onAction() {
		this.activity.finish();
	}
}

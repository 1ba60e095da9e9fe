/*
 * Finishes the tags list activity when its top bar back action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class TagsListFinishListener implements TopBarCallback {
	final TagsListActivity activity;

	TagsListFinishListener(TagsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		this.activity.finish();
	}
}

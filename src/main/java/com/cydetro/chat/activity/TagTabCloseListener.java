/*
 * Finishes the tag tab activity when its top bar close action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class TagTabCloseListener implements TopBarCallback {
	final TagTabActivity activity;

	TagTabCloseListener(TagTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		this.activity.finish();
	}
}

/*
 * Shows the tags list refresh spinner once, after the content view's first layout, then
 * unregisters so later layouts don't repeat it.
 */
package com.cydetro.chat.activity;

import android.view.ViewTreeObserver;

final class TagsListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TagsListActivity activity;

	TagsListLayoutListener(TagsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		activity.refreshLayout.setRefreshing(true);
	}
}

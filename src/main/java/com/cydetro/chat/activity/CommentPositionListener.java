/*
 * Scroll callback that records the first visible row and the index just past the last one; for
 * example, first 4 with 10 visible stores 4 and 14.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TwoIntCallback;

final class CommentPositionListener implements TwoIntCallback {

	final CommentActivity activity;

	CommentPositionListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrolled(final int firstVisibleItem,
			final int visibleItemCount) {
		activity.pendingCount = firstVisibleItem;
		activity.commentPosition = firstVisibleItem + visibleItemCount;
	}

}

/*
 * Loads images for the comment list's visible rows by passing the stored offset, the list view and
 * the activity's ignoredViewIds to ScrollImageLoader.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.ScrollImageLoader;

final class ScrollOffsetRunnable implements Runnable {
	final CommentGlobalLayoutListener parent;
	final int offset;
	ScrollOffsetRunnable(final CommentGlobalLayoutListener parent,
			final int offset) {
		this.parent = parent;
		this.offset = offset;
	}
	@Override
	public final void run() {
		ScrollImageLoader.loadVisibleImages(this.offset,
				this.parent.activity.commentListView,
				this.parent.activity.ignoredViewIds);
	}
}

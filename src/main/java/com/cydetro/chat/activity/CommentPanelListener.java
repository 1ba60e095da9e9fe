/*
 * Reacts to scroll-state changes on the comment list. It pauses or resumes Picasso requests tagged
 * with the activity, then asks ScrollImageLoader to load images for the visible rows after a
 * delay.
 */
package com.cydetro.chat.activity;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

final class CommentPanelListener implements IntValueCallback {

	final CommentActivity activity;

	CommentPanelListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(final int newState) {
		// Resume image loading when the list is idle, pause it while scrolling
		if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Picasso.with(activity).resumeTag(activity);
		} else {
			Picasso.with(activity).pauseTag(activity);
		}
		// The count passed is commentPosition minus pendingCount, which equals the visible row
		// count: first row 4 with 10 visible gives 14 - 4 = 10.
		ScrollImageLoader.loadVisibleImagesDelayed(newState,
				activity.commentPosition - activity.pendingCount,
				activity.commentListView, activity.ignoredViewIds);
	}
}

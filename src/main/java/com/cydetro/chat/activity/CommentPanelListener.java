package com.cydetro.chat.activity;

import android.widget.AbsListView;

import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

/**
 * Reacts to scroll state changes of the comment list and reloads the images that are visible.
 */
final class CommentPanelListener implements IntValueCallback {

	final CommentActivity activity;

	CommentPanelListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(final int newState) {
		// Resume image loading when the list is idle, pause it while scrolling
		if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			com.d.a.ag.a(activity).b(activity);
		} else {
			com.d.a.ag.a(activity).a((Object) activity);
		}
		ScrollImageLoader.loadVisibleImagesDelayed(newState,
				activity.commentPosition - activity.pendingCount,
				activity.commentListView, activity.ignoredViewIds);
	}
}

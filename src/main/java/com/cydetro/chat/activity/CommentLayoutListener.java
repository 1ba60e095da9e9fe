/*
 * One-shot setup after the comment screen's layout. It unregisters itself first so later passes
 * skip it, hides the load-more row and starts the refresh spinner. It then opens the keyboard if
 * the intent asks for it, and starts a reply when launched from a notice with a session.
 */
package com.cydetro.chat.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.cydetro.chat.util.AppUtils;

final class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CommentActivity activity;

	CommentLayoutListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		activity.rootLayout.getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);
		activity.loadLayout.setVisibility(View.GONE);
		activity.refreshLayout.setRefreshing(true);

		if (activity.getIntent().getBooleanExtra("meedShowSoftWindow", false)) {
			activity.commentEdit.requestFocus();
			AppUtils.showKeyboard(activity.commentEdit);
		}
		if (activity.fromNotice && activity.noticeSession != null) {
			activity.replyTo(activity.noticeSession);
		}
	}
}

/*
 * Top-bar action for the comment screen; it calls returnResult on the activity before finishing
 * it.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class CommentFinishCallback implements TopBarCallback {

	final CommentActivity activity;

	CommentFinishCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.returnResult();
		activity.finish();
	}
}

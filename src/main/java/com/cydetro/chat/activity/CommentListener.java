/*
 * Adapter action listener that routes list taps back into the comment activity: a tap on a note
 * owner opens that user's profile, and a tap on a comment opens its menu.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.CommentActionListener;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.User;

final class CommentListener implements CommentActionListener {

	final CommentActivity activity;

	CommentListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNoteSelected(User owner) {
		activity.openProfile(owner);
	}

	@Override
	public final void onCommentSelected(CommentItem comment) {
		activity.showCommentMenu(comment);
	}
}

/*
 * Receives taps on comment rows: the comment, or the user behind a tapped avatar.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.User;

public interface CommentActionListener {
	
	void onCommentSelected(CommentItem comment);
	
	void onNoteSelected(User user);
}

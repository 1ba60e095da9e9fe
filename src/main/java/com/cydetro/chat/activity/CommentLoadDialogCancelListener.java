/*
 * State listener for the dialog that CommentLoadResultHandler shows on error 1905; it only holds
 * that handler.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.DialogStateListener;

final class CommentLoadDialogCancelListener implements DialogStateListener {

	final CommentLoadResultHandler handler;

	CommentLoadDialogCancelListener(CommentLoadResultHandler handler) {
		this.handler = handler;
	}
}

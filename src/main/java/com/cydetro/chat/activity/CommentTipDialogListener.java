/*
 * Dialog state listener for the 1095 tip dialog; it declares no methods of its own and only holds
 * the result handler.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.DialogStateListener;

final class CommentTipDialogListener implements DialogStateListener {
	final CommentResultHandler parent;
	CommentTipDialogListener(final CommentResultHandler parent) {
		this.parent = parent;
	}
}

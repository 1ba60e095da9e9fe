/*
 * Button handler for the error 1905 dialog. It sets the comment activity's result to RESULT_OK and
 * then finishes it, reaching the activity through the handler's listener.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class CommentLoadDialogOkListener implements DialogInterface.OnClickListener {

	final CommentLoadResultHandler handler;

	CommentLoadDialogOkListener(CommentLoadResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.listener.activity.setResult(Activity.RESULT_OK);
		handler.listener.activity.finish();
	}
}

/*
 * Button handler of the 1095 tip: it reports RESULT_OK to the caller and finishes the comment
 * screen, reaching the activity through the handler and then its callback.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class CommentTipOkClickListener implements DialogInterface.OnClickListener {
	final CommentResultHandler parent;
	CommentTipOkClickListener(final CommentResultHandler parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.parent.parent.activity.setResult(Activity.RESULT_OK);
		this.parent.parent.activity.finish();
	}
}

/*
 * Dialog click handler that ignores which button was pressed: it finishes every activity the
 * tracker holds, then opens the email login screen with back_to_maintab set to true.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.ContinueWithEmailActivity;

final class EmailLoginDialogClick implements DialogInterface.OnClickListener {

	final Context context;

	EmailLoginDialogClick(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		ActivityTracker.getInstance().finishAllActivities();
		Intent intent = new Intent(context, ContinueWithEmailActivity.class);
		intent.putExtra("back_to_maintab", true);
		context.startActivity(intent);
	}
}

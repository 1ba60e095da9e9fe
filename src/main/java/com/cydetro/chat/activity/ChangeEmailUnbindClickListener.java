/*
 * Dialog button handler that starts an email unbind. It shows the loading overlay on the
 * activity's root layout, then runs the IUserModule emailUnbind command asynchronously;
 * EmailUnbindResultListener receives the outcome, and its handler later hides the overlay.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ChangeEmailUnbindClickListener implements DialogInterface.OnClickListener {

	final ChangeEmailActivity activity;

	ChangeEmailUnbindClickListener(ChangeEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUtils.showLoading(activity, activity.rootLayout);

		Command cmd = new Command("IUserModule", "emailUnbind");
		cmd.addCallback(new EmailUnbindResultListener(this));
		CommandCenter.getInstance().executeAsync(cmd);
	}
}

/*
 * Shows the outcome of a version check, hiding the loading indicator first in every case. An empty
 * result map shows a plain message. Otherwise the Integer passed as the command's second argument
 * is compared with minVersion and with the build number at the end of latestVersion. The user is
 * offered an optional update dialog when the value lies between the two, and a different update
 * dialog when it is below minVersion.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import chat.format.TemplateResources;
import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class VersionCheckHandler implements TaskHandler {
	final AboutMissResultListener parent;
	final ParamMap commandResult;
	final CommandResult result;
	VersionCheckHandler(final AboutMissResultListener parent,
			final ParamMap commandResult,
			final CommandResult result) {
		this.parent = parent;
		this.commandResult = commandResult;
		this.result = result;
	}
	@Override
	public final void handle() {
		AppUtils.hideLoading(this.parent.activity.rootLayout);
		if (this.commandResult.size() != 0) {
			ActivityTracker.getInstance().getCurrentActivity();
			// The command's second argument must be an Integer and minVersion must be present,
			// since both are unboxed in the comparisons below.
			final Integer version = (Integer) this.result.getCommand()
					.getArgs()[1];
			final String releaseNotes = (String) this.commandResult
					.get("releaseNotes");
			this.commandResult.get("download");
			final Integer lowestVersion = (Integer) this.commandResult
					.get("minVersion");
			final String updateVer = (String) this.commandResult
					.get("latestVersion");
			final String[] vtem = updateVer.split("\\.");
			// The fourth part of the version string is the build number
			final Integer highestVersion = Integer.parseInt(vtem[3]);

			// Example with minVersion 30 and build 45: version 40 shows this dialog, with a
			// dismiss button and a second button that has no listener; 25 shows the minimum
			// dialog; 30, 45 and 50 show nothing.
			if (version > lowestVersion && version < highestVersion) {
				RelativeLayout.inflate(
						this.parent.activity.getApplicationContext(),
						R.layout.alertdialog_style,
						null);

				final String title = TemplateResources.getInstance()
						.formatString(
								R.string.me_tip_22,
								new String[] { updateVer }, null);
				final StringBuilder localBuilder = new StringBuilder();
				final String str = title;
				localBuilder.append(str).append("\n").append(releaseNotes);
				new DialogBuilder(this.parent.activity)
						.setTitle(title)
						.setMessage(releaseNotes)
						.setPositiveButton(R.string.public_btn_22,
								new DismissDialogListener(this))
						.setNegativeButton(R.string.public_btn_2,
								null)
						.setCancelable(true).buildDialog().show();
			}

			// This dialog offers only one button, tied to CancelDialogListener, and its title is
			// the unformatted me_tip_22 string.
			if (version < lowestVersion) {
				RelativeLayout.inflate(
						this.parent.activity.getApplicationContext(),
						R.layout.alertdialog_style,
						null);
				final StringBuilder localBuilder1 = new StringBuilder();
				localBuilder1
						.append(
								this.parent.activity
										.getString(R.string.me_tip_22))
						.append("\n")
						.append(updateVer).append("\n")
						.append(releaseNotes);

				new DialogBuilder(
						this.parent.activity)
						.setTitle(R.string.me_tip_22)
						.setMessage(releaseNotes)
						.setPositiveButton(
								R.string.public_btn_22,
								new CancelDialogListener(this))
						.setCancelable(true)
						.buildDialog().show();
			}
		} else {

			// An empty result shows me_tip_12 with a single button that has no listener.
			new DialogBuilder(this.parent.activity)
					.setMessage(R.string.me_tip_12)
					.setPositiveButton(R.string.public_btn_4,
							(DialogInterface.OnClickListener) null)
					.setCancelable(true).buildDialog().show();
		}
	}
}

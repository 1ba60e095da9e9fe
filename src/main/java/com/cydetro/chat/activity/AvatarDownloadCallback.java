/*
 * Reacts to an avatar download. On success it decodes the downloaded file on the main thread, and
 * on failure it shows the default avatar. The email, file path and flag are captured when the
 * download is requested.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class AvatarDownloadCallback implements CommandCallback {
	final ContinueWithEmailActivity activity;
	final String email, path;
	final Boolean flag;
	AvatarDownloadCallback(final ContinueWithEmailActivity activity,
			final String email,
			final String path,
			final Boolean flag) {
		this.activity = activity;
		this.email = email;
		this.path = path;
		this.flag = flag;
	}
	@Override
	public final void onCommandResult(final CommandResult result) {
		// Result codes other than SUCCESS and FAILURE do nothing.
		switch (result.getCode()) {
		case SUCCESS:
			// The file is decoded only if the email still equals the activity's loginAccount, so a
			// download for an account typed earlier cannot replace the current avatar; email must
			// be non-null.
			if (this.email.equals(this.activity.loginAccount)) {
				TalentApplication
						.runOnMainThread(new AvatarDownloadDecodeHandler(
								this));
			}
			break;
		case FAILURE:
			TalentApplication
					.runOnMainThread(new AvatarDownloadFailureHandler(
							this));
			break;
		}
	}
}

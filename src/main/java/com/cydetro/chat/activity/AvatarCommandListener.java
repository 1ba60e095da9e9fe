/*
 * Handles the result of a command whose first argument is a photo path: on success it opens that
 * path in the activity's photo preview, and any other result is ignored.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AvatarCommandListener implements CommandCallback {
	final ProfileLoadResultListener outer;

	AvatarCommandListener(ProfileLoadResultListener listener) {
		this.outer = listener;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		switch(ProfileResultCodeMap.commandCodeMap[result.getCode() - 1]) {
			case 1:
				// The path is read back from the command's own arguments, so the result's value is
				// not used.
				Object firstArg = result.getCommand().getArgs()[0];
				String path = (String)firstArg;
				this.outer.activity.previewPhoto(path);
			default:
		}
	}
}

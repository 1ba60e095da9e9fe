package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

/**
 * Download result for the leader avatar started by AvatarCommandListener. avatarPath is kept so
 * the decode step can find the same cache file.
 */
final class AvatarDownloadListener implements CommandCallback {

	final AvatarCommandListener parent;
	final String avatarPath;
	
	AvatarDownloadListener(AvatarCommandListener parent, String avatarPath) {
		this.parent = parent;
		this.avatarPath = avatarPath;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			TalentApplication.post(new AvatarDownloadDecodeTask(this));
			break;
		case CommandResultType.FAILURE:
			// Only the background is set, on the UI thread, and leaderLayout's visibility stays as
			// it was. Other result codes change nothing.
			TalentApplication.post(new TaskHandler() {
				@Override
				public void handle() {
					parent.activity.leaderImage.setBackgroundResource(R.drawable.default_avatar);
				}
			});
			// only logs the missing file, nothing is propagated
			try {
				// Code 344 is created and caught locally, so no caller sees it.
				throw new FrameworkException(344, "File not found");
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
}

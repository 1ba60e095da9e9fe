package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.LikeSession;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class NameUpdateResultListener implements CommandCallback
{
	final String key;
	final NoticeSessionListActivity activity;

	NameUpdateResultListener(NoticeSessionListActivity activity, String key)
	{
		super();
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		switch (result.getCode())
		{
			case CommandResultType.SUCCESS:
			{
				Command commandToExecute = result.getCommand();
				// The avatar is read back from the command's first argument (the avatar's resource
				// id, now in the cache), so the caller must pass it there as a String.
				String avatarArgs = (String) commandToExecute.getArgs()[0];
				// The session for key must still be in sessionMap when the result arrives.
				LikeSession likeSession = (LikeSession) this.activity.sessionMap
						.get(this.key);
				// The row keeps its nickname; only its avatar is set.
				likeSession.setAvatar(avatarArgs);
				// The model is updated on the callback thread; only the redraw goes to the UI
				// thread.
				TalentApplication.runOnUiThread(new NameUpdateNotifyTask(this));
				break;
			}
			default:
				break;
		}
	}
}

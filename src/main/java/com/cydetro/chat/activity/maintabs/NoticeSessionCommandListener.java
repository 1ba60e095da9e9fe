/*
 * Command callback bound to a NoticeSessionListActivity. onCommandResult has no body, so no result
 * code, success or failure, changes anything.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class NoticeSessionCommandListener implements CommandCallback
{
	final NoticeSessionListActivity activity;

	NoticeSessionCommandListener(NoticeSessionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
	}
}

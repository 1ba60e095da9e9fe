/*
 * Receives the deleteCommentNotice result that is sent when the commentLikeId session is removed.
 * SUCCESS posts DeleteCommentNoticeUpdateTask to redraw the notice list on the UI thread; every
 * other result code is ignored.
 */
package com.cydetro.chat.activity.maintabs;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteCommentNoticeResultListener implements CommandCallback
{
	final DeleteNoticeClickListener parent;

	DeleteCommentNoticeResultListener(DeleteNoticeClickListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		switch (result.getCode())
		{
			case SUCCESS:
				TalentApplication.runOnUiThread(new DeleteCommentNoticeUpdateTask(this));
				break;
			default:
				break;
		}
	}
}

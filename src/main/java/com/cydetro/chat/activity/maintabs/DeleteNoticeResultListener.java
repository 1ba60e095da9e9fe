/*
 * Callback for deleteCommentNotice on sessions other than commentLikeId. SUCCESS posts
 * DeleteNoticeUpdateTask to the UI thread to redraw the notice list; failures and other codes
 * trigger no redraw.
 */
package com.cydetro.chat.activity.maintabs;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteNoticeResultListener implements CommandCallback
{
	final DeleteNoticeClickListener parent;

	DeleteNoticeResultListener(DeleteNoticeClickListener parent)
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
				TalentApplication.runOnUiThread(new DeleteNoticeUpdateTask(this));
				break;
			default:
				break;
		}
	}
}

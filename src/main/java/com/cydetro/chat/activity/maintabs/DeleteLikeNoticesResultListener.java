/*
 * Receives the deleteLikeNotices result but acts on no result code. The redraw for that branch
 * comes from DeleteCommentNoticeResultListener.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteLikeNoticesResultListener implements CommandCallback
{
	final DeleteNoticeClickListener parent;

	DeleteLikeNoticesResultListener(DeleteNoticeClickListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
	}
}

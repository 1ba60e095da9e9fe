/*
 * Confirms a notice-session delete from a dialog. It removes the session from the activity's map
 * at once, then sends the delete commands asynchronously with listeners that redraw the list on
 * success.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.DialogInterface;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class DeleteNoticeClickListener implements android.content.DialogInterface.OnClickListener
{
	final NoticeSessionDialogListener owner;

	DeleteNoticeClickListener(NoticeSessionDialogListener notSessDlgLsn)
	{
		super();
		this.owner = notSessDlgLsn;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// The entry is removed locally before any command result arrives and whatever that result
		// is; the listeners only trigger the redraw.
		this.owner.activity.sessionMap.remove(this.owner.text);
		// The session keyed by the literal commentLikeId sends deleteLikeNotices with no arguments
		// and also deleteCommentNotice with that key. Every other key sends deleteCommentNotice
		// alone.
		if (this.owner.text.equals("commentLikeId"))
		{
			Command deleteLikeCommand = new Command("IMomentModule", "deleteLikeNotices");
			deleteLikeCommand.addCallback(new DeleteLikeNoticesResultListener(this));
			CommandCenter.getInstance().executeAsync(deleteLikeCommand);

			Command deleteCommentCommand = new Command("ICommentModule", "deleteCommentNotice", this.owner.text);
			deleteCommentCommand.addCallback(new DeleteCommentNoticeResultListener(this));
			CommandCenter.getInstance().executeAsync(deleteCommentCommand);
		}
		else
		{
			Command command = new Command("ICommentModule", "deleteCommentNotice", this.owner.text);
			command.addCallback(new DeleteNoticeResultListener(this));
			CommandCenter.getInstance().executeAsync(command);
		}

	}
}

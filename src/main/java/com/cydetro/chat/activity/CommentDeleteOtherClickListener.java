/*
 * Confirm-button handler reached from CommentOwnerOptionsListener. It shows the loading overlay
 * and fires two separate asynchronous commands: deleteOtherComment with the moment and comment
 * ids, and deleteCommentNotice with the comment id alone.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class CommentDeleteOtherClickListener implements DialogInterface.OnClickListener {

	final CommentOwnerOptionsListener listener;

	CommentDeleteOtherClickListener(CommentOwnerOptionsListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The deletion is logged before the loading overlay is shown and before either command is built.
		CommentActivity.logPageView();

		AppUtils.showLoading(listener.activity, listener.activity.rootLayout);

		CommentActivity activity = listener.activity;
		String momentId = listener.activity.momentId;
		String commentId = listener.comment.getId();

		Command cmd = new Command("ICommentModule", "deleteOtherComment",
				momentId, commentId);
		// Only this first command has a callback, so the overlay is hidden and the list updated by
		// its result alone.
		cmd.addCallback(new CommentDeleteOtherResultListener(activity,
				commentId));

		CommandCenter.getInstance().executeAsync(cmd);

		// No callback is attached here, so the outcome of this command is never reported, and it
		// is sent without waiting for the deletion above.
		Command cmd2 = new Command("ICommentModule", "deleteCommentNotice",
				commentId);
		CommandCenter.getInstance().executeAsync(cmd2);
	}
}

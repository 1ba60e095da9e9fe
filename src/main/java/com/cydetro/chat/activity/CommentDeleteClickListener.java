/*
 * Confirm-button handler for deleting one's own comment. After logging and showing the loading
 * overlay, it sends the ICommentModule deleteSelfComment command with the moment id and the
 * comment id.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class CommentDeleteClickListener implements DialogInterface.OnClickListener {

	final CommentOptionsListener listener;

	CommentDeleteClickListener(CommentOptionsListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The deletion is logged before the loading overlay is shown and before the command is built.
		CommentActivity.logPageView();

		AppUtils.showLoading(listener.activity, listener.activity.rootLayout);

		CommentActivity activity = listener.activity;
		String momentId = listener.activity.momentId;
		// This id is also given to CommentDeleteResultListener, so the result handler can find and
		// remove the same map entry.
		String commentId = listener.comment.getId();

		Command cmd = new Command("ICommentModule", "deleteSelfComment",
				momentId, commentId);
		cmd.addCallback(new CommentDeleteResultListener(activity, commentId));
		CommandCenter.getInstance().executeAsync(cmd);
	}
}

/*
 * UI-thread step after an add-comment command. The overlay is hidden first. On success it raises
 * the comment count, puts the new comment at the head of the activity's map, refreshes the list,
 * scrolls it to the top and posts an add event. On failure it shows a toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.MomentHelper;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class CommentAddResultHandler implements TaskHandler {

	final CommentAddResultListener listener;
	final CommandResult result;

	CommentAddResultHandler(CommentAddResultListener listener,
			CommandResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(listener.activity.rootLayout);

		switch (result.getCode()) {
		case SUCCESS:
			// A null count starts from zero, so the first comment added gives a count of 1.
			if (listener.activity.commentSize == null) {
				listener.activity.commentSize = Integer.valueOf(0);
			}
			listener.activity.commentSize = listener.activity.commentSize + 1;

			// Position 0 puts the comment first in the map, and the list is then scrolled to row
			// 0.
			listener.activity.paramsA
					.putAt(0, listener.comment.getId(), listener.comment);
			listener.activity.commentAdapter.notifyDataSetChanged();
			listener.activity.commentListView.setSelection(0);

			MomentHelper.postCommentChanged(listener.comment,
					"comment_changed_type_add");
			break;
		case FAILURE:
			ToastManager.getInstance().show(
					new ToastInfo(R.string.cAndl_title_6));
			break;
		}
	}
}

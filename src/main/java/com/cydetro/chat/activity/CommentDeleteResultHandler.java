/*
 * UI-thread handler for the deleteSelfComment result. The loading overlay is hidden whatever the
 * outcome. On success it posts a delete event for the stored comment, removes it from the
 * activity's comment map, lowers the count and refreshes the list. On failure it shows the same
 * toast as the other delete path.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.MomentHelper;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class CommentDeleteResultHandler implements TaskHandler {

	final CommentDeleteResultListener listener;
	final CommandResult result;

	CommentDeleteResultHandler(CommentDeleteResultListener listener,
			CommandResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(listener.activity.rootLayout);

		switch (result.getCode()) {
		case SUCCESS:
			// Reads the comment from the comment map, so this must run before the removal below.
			MomentHelper.postCommentChanged(
					(CommentItem) listener.activity.paramsA.get(listener.commentId),
					"comment_changed_type_delete");

			listener.activity.paramsA.remove(listener.commentId);
			// The guard skips unboxing a null count, which would throw; a count of 3 becomes 2.
			if (listener.activity.commentSize != null) {
				listener.activity.commentSize = listener.activity.commentSize - 1;
			}
			listener.activity.commentAdapter.notifyDataSetChanged();
			break;
		case FAILURE:
			ToastManager.getInstance().show(
					new ToastInfo(R.string.cAndl_title_7));
			break;
		}
	}
}

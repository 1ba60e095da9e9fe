/*
 * UI-thread step after the comment screen's load command. On success with a non-null StickerList,
 * it stores the list header as the activity's moment, takes the comment count from it and loads
 * the first comments. On failure it stops the refresh spinner and, for error 1905, shows a
 * cancelable dialog whose button finishes the activity.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class CommentLoadResultHandler implements TaskHandler {

	final CommentLoadResultListener listener;
	final CommandResult result;

	CommentLoadResultHandler(CommentLoadResultListener listener,
			CommandResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void handle() {
		switch (result.getCode()) {

		case SUCCESS:
			StickerList list = (StickerList) result.getValue();
			// A null value on success leaves the moment and the count untouched.
			if (list != null) {
				listener.activity.moment = list.header;
				listener.activity.commentSize = listener.activity.moment.getCommentCount();
				listener.activity.loadInitialComments();
			}
			break;
		case FAILURE:
			listener.activity.refreshLayout.setRefreshing(false);

			// Error codes other than 1905 only stop the spinner.
			error_switch: switch (result.getError().getCode()) {
			case 1905:
				new DialogBuilder(listener.activity)
						.setMessage(R.string.moment_tip_5)
						.setNegativeButton(R.string.public_btn_2,
								new CommentLoadDialogOkListener(this))
						.setStateListener(
								new CommentLoadDialogCancelListener(this))
						.setCancelable(true).buildDialog().show();
				break error_switch;
			}
			break;
		}
	}
}

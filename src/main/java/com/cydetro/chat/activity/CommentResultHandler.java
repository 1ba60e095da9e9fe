/*
 * Applies one page of comments to the comment screen. On success it stores the page, replaces or
 * extends the accumulated data and decides whether more pages can load. On failure it may show a
 * tip that closes the screen. Every path ends by stopping the refresh and load-more indicators and
 * notifying the adapter.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class CommentResultHandler implements TaskHandler {
	final CommentCommandCallback parent;
	final CommandResult result;
	CommentResultHandler(final CommentCommandCallback parent,
			final CommandResult result) {
		this.parent = parent;
		this.result = result;
	}
	@Override
	public final void handle() {
		switch (this.result.getCode()) {
		case SUCCESS:
			this.parent.activity.paramsB = (ParamMap) this.result
					.getValue();
			// Page 0 makes paramsA the same map object as paramsB; later pages merge into
			// it, newer entries overwriting equal keys.
			if (this.parent.pageIndex == 0) {
				this.parent.activity.paramsA = this.parent.activity.paramsB;
			} else {
				this.parent.activity.paramsA
						.putAll(this.parent.activity.paramsB);
			}
			this.parent.activity.commentAdapter
					.setDataSet(this.parent.activity.paramsA);
			// isLoading stays true only when a full page arrived: with pageSize 20 and 12 entries
			// returned, it is set back to false, which marks the last page.
			this.parent.activity.isLoading = true;
			if (this.parent.activity.paramsB.size() < this.parent.pageSize) {
				this.parent.activity.isLoading = false;
			}
			if (!this.parent.activity.flagged) {
				this.parent.activity.flagged = true;
			}
			break;
		case FAILURE:
			// Error 1095 shows a cancelable tip whose button finishes the screen with RESULT_OK;
			// any other error code only resets the indicators.
			switch (this.result.getError().getCode()) {
			case 1095:
				new DialogBuilder(this.parent.activity)
						.setMessage(R.string.moment_tip_5)
						.setNegativeButton(R.string.public_btn_2,
								new CommentTipOkClickListener(this))
						.setStateListener(new CommentTipDialogListener(this))
						.setCancelable(true).buildDialog().show();
				// The indicator reset is repeated here because the return skips the shared reset
				// after the switch.
				this.parent.activity.refreshLayout.setRefreshing(false);
				this.parent.activity.refreshLayout.setLoadingMore(false);
				this.parent.activity.commentAdapter.notifyDataSetChanged();
				return;
			}
			this.parent.activity.refreshLayout.setRefreshing(false);
			this.parent.activity.refreshLayout.setLoadingMore(false);
			this.parent.activity.commentAdapter.notifyDataSetChanged();
			return;
		}

		// Reached after SUCCESS and for any result code the switch does not list.
		this.parent.activity.refreshLayout.setRefreshing(false);
		this.parent.activity.refreshLayout.setLoadingMore(false);
		this.parent.activity.commentAdapter.notifyDataSetChanged();
	}
}

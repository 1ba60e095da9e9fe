/*
 * Callback for the tag search command, bound to the keyword it searched. A SUCCESS result is
 * passed with that keyword to TagSearchResultHandler on the main thread; any other code is dropped
 * and the suggestions stay as they were.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class TagSearchResultListener implements CommandCallback {
	final NewMomentDescribeActivity activity;
	final String keyword;

	TagSearchResultListener(final NewMomentDescribeActivity activity,
			final String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		switch (result.getCode()) {
		case SUCCESS:
			TalentApplication.runOnMainThread(new TagSearchResultHandler(this, result));
			return;
		default:
			return;
		}
	}
}

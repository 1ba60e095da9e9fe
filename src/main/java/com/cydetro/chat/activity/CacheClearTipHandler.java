/*
 * When run, hides the loading overlay on the activity's root layout and posts the moment_tip_11
 * string as a status event, reaching the activity through the DescribePublishTask that created it.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import chat.log.TaskHandler;

final class CacheClearTipHandler implements TaskHandler {
	final DescribePublishTask parent;

	CacheClearTipHandler(final DescribePublishTask task) {
		this.parent = task;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(this.parent.activity.rootLayout);
		NewMomentDescribeActivity.postStatusEvent(this.parent.activity
				.getString(R.string.moment_tip_11));
	}
}

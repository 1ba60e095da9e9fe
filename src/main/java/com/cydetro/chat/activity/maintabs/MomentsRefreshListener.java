/*
 * Pull-to-refresh listener for the moment list; it waits 500 ms and then runs MomentsRefreshTask,
 * which reloads the moments through TagMomentFragment.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

final class MomentsRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	final TagMomentFragment mainTabs;

	MomentsRefreshListener(TagMomentFragment mainTabs) {
		this.mainTabs = mainTabs;
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new MomentsRefreshTask(this), 500);
	}
}

/*
 * Runs on the UI thread after a failed location search. It removes the loading footer and stops
 * both the load-more and pull-to-refresh indicators, leaving the list unchanged.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class HideLoadingTask implements TaskHandler
{
	final LocationCommandCallback parent;

	HideLoadingTask(LocationCommandCallback commandCallback)
	{
		super();
		this.parent = commandCallback;
	}

	@Override
	public void handle()
	{
		parent.outer.listView.removeFooterView(parent.outer.loadingView);
		parent.outer.refreshLayout.setLoading(false);
		parent.outer.refreshLayout.setRefreshing(false);
	}
}

/*
 * Runs on the UI thread after a page of places has been merged. It removes the loading footer,
 * stops both refresh indicators and redraws the location list from the updated map.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class RefreshDoneTask implements TaskHandler
{
	final CreateGroupLocationFragment2 outer;

	RefreshDoneTask(CreateGroupLocationFragment2 fragment2)
	{
		super();
		this.outer = fragment2;
	}

	@Override
	public void handle()
	{
		outer.listView.removeFooterView(outer.loadingView);
		outer.refreshLayout.setLoading(false);
		outer.refreshLayout.setRefreshing(false);
		outer.adapter.notifyDataSetChanged();
	}
}

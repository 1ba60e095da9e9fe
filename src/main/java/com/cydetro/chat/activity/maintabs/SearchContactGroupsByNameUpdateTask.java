/*
 * Unpacks a successful by-name search on the UI thread. The result value is a ParamMap whose
 * groups entry, another ParamMap, goes to showSearchResult, which shows the result list, or the
 * no-result panel when that map is empty.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class SearchContactGroupsByNameUpdateTask implements TaskHandler
{
	final SearchContactGroupsByNameListener parent;
	final CommandResult result;

	SearchContactGroupsByNameUpdateTask(SearchContactGroupsByNameListener parent,
			CommandResult result)
	{
		super();
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void handle()
	{
		ParamMap nameData = (ParamMap) ((ParamMap) this.result.getValue()).get("groups");
		this.parent.fragment.showSearchResult(nameData);
	}
}

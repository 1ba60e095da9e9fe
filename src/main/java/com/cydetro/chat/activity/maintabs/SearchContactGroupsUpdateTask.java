/*
 * Runs on the UI thread for a successful first-name search. When the keyword is still current, it
 * collects the names of the GroupInfo values under groups and shows them as associate suggestions.
 */
package com.cydetro.chat.activity.maintabs;

import java.util.ArrayList;
import java.util.List;

import chat.log.TaskHandler;

import com.cydetro.chat.model.GroupInfo;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class SearchContactGroupsUpdateTask implements TaskHandler
{
	final SearchContactGroupsResultListener parent;
	final CommandResult result;

	SearchContactGroupsUpdateTask(SearchContactGroupsResultListener parent,
			CommandResult commandresult)
	{
		super();
		this.parent = parent;
		this.result = commandresult;
	}

	@Override
	public final void handle()
	{
		// The keyword is checked again here because typing can continue between the callback and
		// this UI-thread run.
		if (this.parent.keyword.equals(this.parent.fragment.keyword))
		{
			ParamMap nameData = (ParamMap) ((ParamMap) this.result.getValue()).get("groups");
			// A missing groups entry shows nothing, and the current panel stays as it is.
			if (nameData != null)
			{
				List associates = new ArrayList();
				// Walks the map by index with valueAt and skips null values. Example: three
				// entries, one of them null, give two names in map order.
				for (int i = 0; i < nameData.size(); i += 1)
				{
					GroupInfo group = (GroupInfo) nameData.valueAt(i);
					if (group != null)
					{
						associates.add(group.getName());
					}
				}

				this.parent.fragment.showAssociates(associates);
			}
		}
	}
}

package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

/**
 * Receives the result of a nearby-location search. On success it copies the response's pageToken
 * and locations entries into the fragment, then posts a task that clears the list for a first-page
 * search and passes the page to onLocationsLoaded. On failure it only stops the loading
 * indicators; any other result code is ignored.
 */
final class LocationCommandCallback implements CommandCallback
{
	final CreateGroupLocationFragment2 outer;

	LocationCommandCallback(CreateGroupLocationFragment2 fragment2)
	{
		super();
		this.outer = fragment2;
	}

	@Override
	public void onCommandResult(CommandResult result)
	{
		int resultCode = result.getCode();
		if (resultCode == CommandResultType.SUCCESS)
		{
			// Without a page token this is a fresh search, so earlier entries are dropped
			final boolean firstPage = outer.pageToken == null;

			// firstPage has to be read before the token is replaced below; read afterwards it
			// would see the new token and the list would never be cleared.
			Object value = result.getValue();
			outer.response = (ParamMap) value;

			// Without a pageToken entry the previous token is kept.
			if (outer.response.containsKey("pageToken"))
			{
				outer.pageToken = (String) outer.response.get("pageToken");
			}

			if (outer.response.containsKey("locations"))
			{
				outer.fetchedLocations = (ParamMap) outer.response.get("locations");
			}

			// The adapter reads locations on the UI thread, so the map is only changed there.
			final ParamMap fetched = outer.fetchedLocations;
			TalentApplication.post(new TaskHandler()
			{
				public void handle()
				{
					if (firstPage)
					{
						outer.locations.clear();
					}
					// onLocationsLoaded then schedules RefreshDoneTask to stop the indicators and
					// redraw the list.
					outer.onLocationsLoaded(fetched);
				}
			});
		}
		else if (resultCode == CommandResultType.FAILURE)
		{
			TalentApplication.runOnUiThread(new HideLoadingTask(this));
		}
	}
}

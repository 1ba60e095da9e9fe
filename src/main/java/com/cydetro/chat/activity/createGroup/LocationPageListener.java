/*
 * Handles a location query result for CreateGroupLocationFragment. On success it stores the
 * response and copies its pageToken and locations entries when present, then passes the locations
 * to onLocationsLoaded. An error posts GroupRefreshTask to the main thread.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class LocationPageListener
  implements CommandCallback
{
  final CreateGroupLocationFragment fragment;

  LocationPageListener(CreateGroupLocationFragment createGroupLocationFragment)
  {
    this.fragment = createGroupLocationFragment;
  }

  @Override
  public final void onCommandResult(CommandResult commandResult)
  {
    switch (commandResult.getCode())
    {
    default:
      return;
    case SUCCESS:
      // A null token means no earlier page set one, so stored locations are cleared first.
      if (this.fragment.pageToken == null)
        this.fragment.locations.clear();
      this.fragment.response = ((ParamMap)commandResult.getValue());
      if (this.fragment.response.containsKey("pageToken"))
        this.fragment.pageToken = ((String)this.fragment.response.get("pageToken"));
      if (this.fragment.response.containsKey("locations"))
        this.fragment.fetchedLocations = ((ParamMap)this.fragment.response.get("locations"));
      // Runs on the callback's own thread, and gets the previous fetchedLocations when this
      // response has no locations entry.
      this.fragment.onLocationsLoaded(this.fragment.fetchedLocations);
      return;
    case ERROR:
      TalentApplication.runOnMainThread(new GroupRefreshTask(this));
    }
  }
}

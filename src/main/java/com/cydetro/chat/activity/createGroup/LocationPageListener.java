package com.cydetro.chat.activity.createGroup;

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
      // A null page token marks a first-page load. Only that case clears the existing items.
      if (this.fragment.pageToken == null)
        this.fragment.locationItems.clear();
      this.fragment.params = ((ParamMap)commandResult.getValue());
      // The token and the locations are replaced only when present. A response lacking either
      // keeps the previous value, and the previous locations are rendered again.
      if (this.fragment.params.containsKey("pageToken"))
        this.fragment.pageToken = ((String)this.fragment.params.get("pageToken"));
      if (this.fragment.params.containsKey("locations"))
        this.fragment.locations = ((ParamMap)this.fragment.params.get("locations"));
      this.fragment.renderLocations(this.fragment.locations);
      return;
    case ERROR:
      TalentApplication.runOnMainThread(new GroupRefreshTask(this));
    }
  }
}

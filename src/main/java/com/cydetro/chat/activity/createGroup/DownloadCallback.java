/*
 * Handles completion of an avatar download started by NearbyPeopleAdapter.bindView. On success it
 * reads the URL back from the command's first argument and schedules AvatarLoadedTask on the UI
 * thread to redraw the list; on failure nothing happens, so rows keep their placeholder image.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class DownloadCallback implements CommandCallback
{
	final NearbyPeopleAdapter outer;

	DownloadCallback(NearbyPeopleAdapter nearbyPeopleAdapter)
	{
		super();
		this.outer = nearbyPeopleAdapter;
	}

	@Override
	public void onCommandResult(CommandResult result)
	{
		if (result.getCode() == CommandResultType.SUCCESS)
		{
			Command command = result.getCommand();

			Object[] args = command.getArgs();

			final String avatarPath = (String) args[0];

			TalentApplication.runOnUiThread(new AvatarLoadedTask(this, avatarPath));
		}
	}
}

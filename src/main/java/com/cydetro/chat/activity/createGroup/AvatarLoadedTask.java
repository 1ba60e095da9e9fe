package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

/**
 * Redraws every row once an avatar is downloaded, so each one rebinds its own avatar.
 */
final class AvatarLoadedTask implements TaskHandler
{
	final DownloadCallback parent;
	final String avatarPath;

	AvatarLoadedTask(DownloadCallback downloadCallback, String avatarPath)
	{
		super();
		this.parent = downloadCallback;
		this.avatarPath = avatarPath;
	}

	@Override
	public void handle()
	{
		// Rebinding every row lets each one read its own avatar from the cache.
		parent.outer.notifyDataSetChanged();
	}
}

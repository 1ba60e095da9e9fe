package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

/**
 * Decodes into the holder bound most recently, then redraws every row so each one rebinds its own
 * avatar.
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
		parent.outer.holder.avatar.setImageBitmap(null);
		String cachePath = AppUtils.getCachePath(avatarPath);
		// decodeFile returns null when the file cannot be decoded, which leaves the image empty.
		Bitmap bitmap = BitmapFactory.decodeFile(cachePath);
		parent.outer.holder.avatar.setImageBitmap(bitmap);
		parent.outer.notifyDataSetChanged();
	}
}

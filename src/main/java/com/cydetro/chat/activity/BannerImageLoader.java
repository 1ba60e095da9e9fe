/*
 * Shows the banner for the activity's current sticker. It builds a cache path from the sticker
 * name and decodes the PNG there into the banner view; when no regular file is found, a default
 * drawable is set as the banner's background instead.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import java.io.File;

import chat.log.TaskHandler;

final class BannerImageLoader implements TaskHandler
{
	final StickerDetailRetryListener owner;

	BannerImageLoader(StickerDetailRetryListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handle()
	{
		String bannerImage =
			"suits/"+owner.activity.stickerName+"/banner.png";
		String bannerPath = AppUtils.getCachePath(bannerImage);
		File f = new File(bannerPath);
		// Both checks are needed because a directory at this path would pass exists() but could
		// not be decoded.
		if(f.exists() && f.isFile())
		{
			Bitmap banner = BitmapFactory.decodeFile(bannerPath);
			owner.activity.bannerView.setImageBitmap(banner);
		}
		else
		{
			owner.activity.bannerView.setBackgroundResource(R.drawable.default_avatar);
		}
	}
}

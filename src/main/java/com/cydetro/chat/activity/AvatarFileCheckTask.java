/*
 * Adds the activity's avatar to its photo URL list, then hands the whole list to the photos view,
 * but only when the avatar's cache path is an existing regular file.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;

import chat.log.TaskHandler;

import java.io.File;

final class AvatarFileCheckTask implements TaskHandler {
	final ProfileLoadResultListener outer;

	AvatarFileCheckTask(ProfileLoadResultListener listener) {
		this.outer = listener;
	}

	@Override
	public final void handle() {
		// The avatar is added even when the view is not updated, so running this task twice lists
		// it twice.
		this.outer.activity.photoUrls.add(this.outer.activity.avatar);
		String cachePath = AppUtils.getCachePath(this.outer.activity.avatar);
		File avatarFile = new File(cachePath);
		if(avatarFile.exists()) {
			if(avatarFile.isFile()) {
				this.outer.activity.photosView.setPhotos(this.outer.activity.photoUrls);
			}
		}

	}
}

/*
 * Waits on an event bus for a photo download to finish, then hands the cached photo to the profile
 * pager adapter for display.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;

final class AvatarDownloadTask extends EventListener {

	final PeopleProfilePagerAdapter owner;
	private final String path;

	private final EventBus task;

	private final ImageInfo[] photos;

	AvatarDownloadTask(PeopleProfilePagerAdapter adapter, EventBus bus,
			EventBus task, String path, ImageInfo[] photos) {
		super(bus);
		this.owner = adapter;
		this.task = task;
		this.path = path;
		this.photos = photos;
	}

	@Override
	public void onEvent(Event event) {
		// Removes itself from the task bus before checking the cache, and passes the photo on only
		// when the cached path is an existing regular file.
		task.unregister(this);
		File file = new File(AppUtils.getCachePath(path));
		if (file.isFile() && file.exists()) {
			owner.showDownloadedPhoto(path, photos);
		}
		
		
	}


}

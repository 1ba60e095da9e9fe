/*
 * Event listener that waits for one event, detaches itself from the callback bus, and previews its
 * photo path once the cached copy exists as a file.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;

final class FileExistsCheckTask extends EventListener {
	final ProfileLoadResultListener outer;
	final EventBus callback;
	final String path;

	FileExistsCheckTask(ProfileLoadResultListener listener, EventBus eventBus, EventBus callbackBus, String filePath) {
		super(eventBus);
		this.outer = listener;
		this.callback = callbackBus;
		this.path = filePath;
	}

	@Override
	public final void onEvent(Event event) {
		// Unregistering first makes this a one-shot listener, and it is removed from callbackBus
		// even when the file is not cached and nothing is previewed.
		this.callback.unregister(this);
		String cachePath = AppUtils.getCachePath(this.path);
		File cachedFile = new File(cachePath);
		if(cachedFile.isFile()) {
			if(cachedFile.exists()) {
				this.outer.activity.previewPhoto(this.path);
			}
		}
	}
}

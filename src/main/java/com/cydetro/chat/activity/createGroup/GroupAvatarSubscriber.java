/*
 * Event listener tied to a single avatarPath. On its first event it unsubscribes itself from the
 * callback bus. Then, if the cached file for avatarPath exists as a regular file, it passes that
 * path to the activity's removeMemberById.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;

final class GroupAvatarSubscriber extends EventListener {
	
	private final ContactGroupProfileActivity activity;
	private final EventBus callback;
	private final String avatarPath;
	
	GroupAvatarSubscriber(ContactGroupProfileActivity activity, EventBus bus, EventBus callback, String avatarPath) {
		super(bus);
		this.activity = activity;
		this.callback = callback;
		this.avatarPath = avatarPath;
	}

	@Override
	public final void onEvent(Event params) {
		// handles a single event only
		this.callback.unsubscribe(this);
		final File file = new File(AppUtils.getCachePath(this.avatarPath));
		// A missing path or a directory leaves the activity untouched, but the listener has
		// already unsubscribed, so it will not check again.
		if (file.isFile() && file.exists())
			this.activity.removeMemberById(this.avatarPath);
	}
}

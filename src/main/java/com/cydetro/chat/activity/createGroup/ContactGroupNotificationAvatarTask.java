package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class ContactGroupNotificationAvatarTask implements TaskHandler {
	final ContactGroupNotificationAvatarListener parent;
	final String path;

	ContactGroupNotificationAvatarTask(
			ContactGroupNotificationAvatarListener xxxAvatarListener, String path) {
		this.parent = xxxAvatarListener;
		this.path = path;
	}

	@Override
	public final void handle() {
		// The bitmap is cleared first, then the cached file is decoded. A missing or unreadable
		// file decodes to null and leaves the view empty.
		this.parent.adapter.holder.avatar.setImageBitmap(null);
		Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(path));
		parent.adapter.holder.avatar.setImageBitmap(bitmap);
		parent.adapter.notifyDataSetChanged();
	}
}

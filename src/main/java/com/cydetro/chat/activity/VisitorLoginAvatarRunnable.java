package com.cydetro.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

final class VisitorLoginAvatarRunnable implements TaskHandler {
	final VisitorLoginCommandListener listener;

	VisitorLoginAvatarRunnable(
			VisitorLoginCommandListener paramVisitorLoginCommandListener) {
		this.listener = paramVisitorLoginCommandListener;
	}

	@Override
	public final void handle() {
		// decodeFile returns null for a missing or unreadable file; then the current avatar stays.
		Bitmap localBitmap = BitmapFactory.decodeFile(this.listener.avatarPath);
		if (localBitmap != null)
			this.listener.activity.avatarView.setImageBitmap(localBitmap);
	}
}

/*
 * After a successful avatar command, decodes the file at the listener's avatar path and shows it
 * in the login screen's avatar view.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

final class VisitorLoginAvatarRunnable implements TaskHandler {
	final VisitorLoginCommandListener listener;

	VisitorLoginAvatarRunnable(
			VisitorLoginCommandListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handle() {
		Bitmap bitmap = BitmapFactory.decodeFile(this.listener.avatarPath);
		// decodeFile returns null for a missing or undecodable file, and the view then keeps its
		// image.
		if (bitmap != null)
			this.listener.activity.avatarView.setImageBitmap(bitmap);
	}
}

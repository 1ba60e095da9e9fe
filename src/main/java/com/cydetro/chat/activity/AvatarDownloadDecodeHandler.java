/*
 * Main-thread step of a successful avatar download: it decodes the file at the callback's path and
 * applies it with the callback's flag.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

final class AvatarDownloadDecodeHandler implements TaskHandler {
	final AvatarDownloadCallback parent;
	AvatarDownloadDecodeHandler(
			final AvatarDownloadCallback parent) {
		this.parent = parent;
	}
	@Override
	public final void handle() {
		final Bitmap bitmap = BitmapFactory.decodeFile(this.parent.path);
		// A null bitmap from a missing or undecodable file leaves the avatar as it was.
		if (bitmap != null) {
			this.parent.activity.setAvatarBitmap(bitmap,
					this.parent.flag);
		}
	}
}

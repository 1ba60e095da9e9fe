/*
 * Decodes an avatar image file and passes the bitmap to the email screen, along with a flag that
 * is forwarded unchanged to setAvatarBitmap.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

final class AvatarDecodeHandler implements TaskHandler {
	final ContinueWithEmailActivity activity;
	final String path;
	final Boolean keepFlag;
	AvatarDecodeHandler(final ContinueWithEmailActivity activity,
			final String path,
			final Boolean keepFlag) {
		this.activity = activity;
		this.path = path;
		this.keepFlag = keepFlag;
	}
	@Override
	public final void handle() {
		final Bitmap bitmap = BitmapFactory.decodeFile(this.path);
		// decodeFile returns null for a missing or undecodable file, and then the current avatar
		// is left untouched.
		if (bitmap != null) {
			this.activity.setAvatarBitmap(bitmap, this.keepFlag);
		}
	}
}

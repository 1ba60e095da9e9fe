/*
 * Runs as a task that decodes a cached avatar file into a holder's image view, then asks that
 * holder's adapter to redraw its rows.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydetro.chat.util.AppUtils;
import chat.log.TaskHandler;

final class AvatarLoadCallback implements TaskHandler {

	final ApplicationItemHolder holder;
	final String filePath;

	AvatarLoadCallback(final ApplicationItemHolder holder2, final String filePath2) {
		this.holder = holder2;
		this.filePath = filePath2;
	}

	@Override
	public final void handle() {
		holder.avatar.setImageBitmap(null);

		// decodeFile yields null for a missing or unreadable cache file, which leaves the avatar
		// empty.
		final Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(filePath));

		holder.avatar.setImageBitmap(bitmap);

		holder.adapter.notifyDataSetChanged();
	}
}

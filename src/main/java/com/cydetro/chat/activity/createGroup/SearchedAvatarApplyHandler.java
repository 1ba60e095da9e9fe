package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Applies a finished download to SearchedMemberAdapter.
 */
final class SearchedAvatarApplyHandler implements
		TaskHandler {
	SearchedAvatarApplyHandler(SearchedAvatarCommandListener listener, String key) {
		this.listener = listener;
		// This stores the key; the cache path is derived in handle.
		path = key;
	}

	@Override
	public void handle() {
		String avatarPath = AppUtils.getCachePath(path);
		Bitmap bm = BitmapFactory.decodeFile(avatarPath);
		// The bitmap goes to the row bound last, which need not be the member whose avatar
		// finished.
		listener.owner.viewHolder.avatarImage.setImageBitmap(bm);
		// Rebinding all rows lets each one read its own avatar from the cache.
		listener.owner.notifyDataSetChanged();
	}

	final String path;
	final SearchedAvatarCommandListener listener;
}

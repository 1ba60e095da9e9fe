package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

/**
 * Applies a finished avatar download to GroupMemberAdapter2.
 */
final class GroupAvatarApplyHandler implements TaskHandler {
	GroupAvatarApplyHandler(GroupAvatarCommandListener listener, String key) {
		this.listener = listener;
		// The key is stored here and turned into a cache path only in handle.
		path = key;
	}

	@Override
	public void handle() {
		String avatarPath = AppUtils.getCachePath(path);
		Bitmap bm = BitmapFactory.decodeFile(avatarPath);
		// This targets the holder of the row bound most recently, which may belong to another
		// member.
		listener.owner.viewHolder.avatarImage.setImageBitmap(bm);
		// The refresh rebinds every row, so each one reads its avatar from the cache again.
		listener.owner.notifyDataSetChanged();
	}

	final String path;
	final GroupAvatarCommandListener listener;
}

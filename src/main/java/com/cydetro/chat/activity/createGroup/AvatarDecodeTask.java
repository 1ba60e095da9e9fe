/*
 * Runs as a posted task that decodes the cached file at the parent AvatarLoadListener's
 * avatarPath, puts it in the activity's leaderImage and makes leaderLayout visible.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class AvatarDecodeTask implements TaskHandler {

	private final AvatarLoadListener parent;
	
	AvatarDecodeTask(AvatarLoadListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		// If decodeFile returns null, setImageBitmap receives null, and leaderLayout is still made
		// visible.
		final Bitmap image = BitmapFactory.decodeFile(AppUtils.getCachePath(this.parent.avatarPath));
		this.parent.activity.leaderImage.setImageBitmap(image);
		this.parent.activity.leaderLayout.setVisibility(View.VISIBLE);
	}
	
}

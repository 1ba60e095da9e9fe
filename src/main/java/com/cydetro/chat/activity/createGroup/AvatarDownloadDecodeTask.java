/*
 * Posted by AvatarDownloadListener after a successful download. It decodes the cached file at that
 * listener's avatarPath and shows it in leaderImage, reaching the activity through the listener's
 * AvatarCommandListener parent. It then reveals leaderLayout.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class AvatarDownloadDecodeTask implements TaskHandler {

	private final AvatarDownloadListener parent;
	
	AvatarDownloadDecodeTask(AvatarDownloadListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		final Bitmap image = BitmapFactory.decodeFile(AppUtils.getCachePath(this.parent.avatarPath));
		this.parent.parent.activity.leaderImage.setImageBitmap(image);
		this.parent.parent.activity.leaderLayout.setVisibility(View.VISIBLE);
	}
	
}

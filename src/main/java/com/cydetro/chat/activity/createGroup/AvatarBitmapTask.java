/*
 * Shows the group leader's avatar once its file is cached. It decodes the bitmap from the cache
 * path of the owner's avatarPath, puts it in leaderImage and reveals leaderLayout.
 * AvatarLoadHandler posts it after a successful load.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class AvatarBitmapTask implements TaskHandler {

    final AvatarLoadHandler owner;
    
    AvatarBitmapTask(AvatarLoadHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void handle() {
        Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(this.owner.avatarPath));
        this.owner.activity.leaderImage.setImageBitmap(bitmap);
        this.owner.activity.leaderLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Refreshes one member avatar after AvatarDownloadHandler reports a finished download. It decodes
 * the cached file named by the adapter's avatarPath into the cell's ImageView, then asks the
 * adapter to redraw.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class AvatarBitmapUpdater implements TaskHandler {

    final AvatarDownloadHandler owner;
    
    AvatarBitmapUpdater(AvatarDownloadHandler avatarDownloadHandler) {
        this.owner = avatarDownloadHandler;
    }
    
    @Override
    public final void handle() {
        this.owner.imageView.setImageBitmap(null);
        Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(this.owner.adapter.avatarPath));
        this.owner.imageView.setImageBitmap(bitmap);
        // notifyDataSetChanged makes the grid call getView again, which inflates fresh cells and
        // loads their avatars from the cache.
        this.owner.adapter.notifyDataSetChanged();
    }
}

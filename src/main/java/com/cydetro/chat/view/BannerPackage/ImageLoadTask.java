/*
 * Decodes the downloaded banner file from the cache path built from the callback's url field and
 * shows it in the callback's holder.
 */
package com.cydetro.chat.view.BannerPackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class ImageLoadTask implements TaskHandler {
    final DownloadCallback callback;

    ImageLoadTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        // decodeFile returns null for a missing or undecodable file, and the image view then keeps
        // its current content.
        String cachePath = AppUtils.getCachePath(this.callback.url);
        Bitmap bm = BitmapFactory.decodeFile(cachePath);
        if(bm != null) {
            this.callback.holder.imageView.setImageBitmap(bm);
        }
    }
}

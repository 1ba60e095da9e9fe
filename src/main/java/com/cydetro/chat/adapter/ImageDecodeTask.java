/*
 * Shows a freshly downloaded thumbnail. It clears adapter.holder.iconImage, decodes the cached
 * file with BitmapFactory.decodeFile, sets the result and calls notifyDataSetChanged so the list
 * rebinds.
 */
package com.cydetro.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class ImageDecodeTask implements TaskHandler {

    final DownloadResultListener parent;
    final String path;

    ImageDecodeTask(DownloadResultListener resultListener, String s) {
        parent = resultListener;
        path = s;
    }

    @Override
    public final void handle() {
        // The target is adapter.holder as it stands when the task runs; getView reassigns that
        // field on every call, so this is the holder bound last.
        parent.adapter.holder.iconImage.setImageBitmap(null);
        // decodeFile returns null when the file is missing or can't be decoded, and then the image
        // simply stays cleared.
        Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(path));
        parent.adapter.holder.iconImage.setImageBitmap(bitmap);
        parent.adapter.notifyDataSetChanged();
    }
}

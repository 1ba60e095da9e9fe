/*
 * Runs on a background thread and loads every existing JPEG, PNG and GIF path from the media
 * store, newest added first. It then copies them into the list the picker adapter shows, hands the
 * first-image display to the UI thread, and starts the folder scan on a further thread.
 */
package com.cydetro.chat.activity.maintabs;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import chat.application.TalentApplication;

import java.io.File;

final class LoadImagesTask implements Runnable {
  final SelectPictureFragment picker;

  LoadImagesTask(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void run() {
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    final String[] projection = {
        MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED
    };
    Cursor cursor = picker.getActivity().getContentResolver()
        .query(mImageUri, projection,
            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
                + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
            new String[] {
                "image/jpeg", "image/png", "image/gif"
            }, MediaStore.Images.Media.DATE_ADDED + " DESC");
    // The column index is looked up once. The -1 is only a placeholder for a null cursor, in which
    // case the loop never runs.
    final int dataIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
    while (cursor != null && cursor.moveToNext()) {
      final String path = cursor.getString(dataIndex);
      // Rows whose file no longer exists on disk are dropped.
      if (path != null && new File(path).exists()) {
        picker.allImagePaths.add(path);
      }
    }

    if (cursor != null) {
      cursor.close();
    }
    picker.imagePaths.clear(); //imagePaths must be cleared first.
    picker.imagePaths.addAll(picker.allImagePaths);

    TalentApplication.runOnUiThread(new ShowFirstImageTask(this));

    new Thread(new ImageScanTask(picker)).start();
  }
}

/*
 * Groups the device's images by folder on a background thread, which LoadImagesTask starts once
 * the flat image list is loaded. It queries the media store for four image MIME types. For each
 * folder seen for the first time, it adds one FolderInfo with the first image path and the
 * folder's image count, and adds that count to the picker's total. The picker's scannedFolders set
 * prevents duplicate folders during the scan and is set to null once the scan ends.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.wq.photo.mode.FolderInfo;

import java.io.File;

final class ImageScanTask implements Runnable {
  final SelectPictureFragment picker;

  ImageScanTask(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void run() {
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver mContentResolver = picker.getActivity().getContentResolver();
    Cursor cursor =
        mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
                + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
            new String[] {
                "image/jpeg", "image/png", "image/jpg", "image/gif"
            }, MediaStore.Images.Media.DATE_MODIFIED);
    try {
    while (cursor != null && cursor.moveToNext()) {
      String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
      File parentFile = new File(path).getParentFile();
      if (parentFile == null) {
        continue;
      }
      String fp = parentFile.getAbsolutePath();
      File folderFile = new File(fp);
      String[] folderFiles = folderFile.list();
      // Skips paths whose parent is not a directory or lists no entries.
      if (!folderFile.isDirectory() || folderFiles == null || !(folderFiles.length > 0)) {
        continue;
      }
      if (picker.scannedFolders.contains(fp)) {
        continue;
      }
      picker.scannedFolders.add(fp);
      FolderInfo folderInfo = new FolderInfo();
      folderInfo.setDir(fp);
      // Rows come sorted by ascending modification date, so the recorded first image is the oldest
      // matching image met in that folder.
      folderInfo.setFirstImagePath(path);
      String[] list = folderFile.list(new ImageFileFilter(this));
      int picSize = list.length;
      picker.totalImageCount += picSize;

      folderInfo.setCount(picSize);
      picker.folderList.add(folderInfo);
    }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    picker.scannedFolders = null;
  }
}

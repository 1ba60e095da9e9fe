/*
 * Queries MediaStore for external JPEG, PNG and GIF images, newest added first, and appends each
 * path whose file still exists to the fragment's allImages. It then copies allImages into
 * displayedImages, signals the fragment's handler with an empty message and calls loadFolders on
 * the same thread.
 */
package com.wq.photo;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

final class MediaLoadTask implements Runnable {

	final ImageGridFragment fragment;

	MediaLoadTask(ImageGridFragment imageGridFragment) {
		fragment = imageGridFragment;
	}

	@Override
	public final void run() {

		String[] projectionPhotos = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.MIME_TYPE,
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATE_MODIFIED };
		String slection = MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] arg = new String[] { "image/jpeg", "image/png", "image/gif" };
		String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
		Cursor cur = fragment.getActivity().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos,
				slection, arg, sortOrder);
		String path;
		// When the query returns null the column lookup is skipped and the loop never runs, so
		// displayedImages is filled only from what allImages already holds.
		int column_index = cur != null ? cur.getColumnIndex(MediaStore.Images.Media.DATA) : -1;

		while (cur != null && cur.moveToNext()) {
			path = cur.getString(column_index);
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					fragment.allImages.add(path);
				}
			}
		}

		// UI加载结束
		if (cur != null)
			cur.close();

		fragment.displayedImages.clear();
		fragment.displayedImages.addAll(fragment.allImages);

		fragment.handler.sendEmptyMessage(0);

		/* 加载相册列表 */
		fragment.loadFolders();
	}

}

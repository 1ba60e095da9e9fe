/*
 * Inserts a scanned path at the front of both image lists, keeping newest-first order, and
 * refreshes the grid. Files that are missing or 10 bytes or less are skipped.
 */
package com.wq.photo;

import java.io.File;

final class ScanResultAdder implements Runnable {
	final String path;
	final ImageGridFragment fragment;

	ScanResultAdder(ImageGridFragment gridFragment, String paramString) {
		fragment = gridFragment;
		path = paramString;
	}

	@Override
	public final void run() {
		File isFile = new File(path);
		// 只添加存在且非空的文件
		if ((new File(path).exists()) && (new File(path).length() > 10L)) {
			fragment.displayedImages.add(0, path);
			fragment.allImages.add(0, path);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Bound to the main looper, so the background scan can post results that change the fragment's
 * adapters, which must happen on the UI thread; other message codes are ignored.
 */
package com.wq.photo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * 0：图片加载完，刷新网格；1：相册列表加载完
 */
final class GridHandler extends Handler {

	final ImageGridFragment fragment;

	GridHandler(ImageGridFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.adapter.notifyDataSetChanged();
		} else if (msg.what == 1) {
			fragment.folderListAdapter.setFolders((List) msg.obj);
		}
	}
}

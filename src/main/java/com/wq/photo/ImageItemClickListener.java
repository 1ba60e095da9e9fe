/*
 * Sends a grid tap on to the hosting activity, which has to be a MediaChoseActivity because of the
 * cast; the adapter turns the position into a full path. After a toggle the grid is redrawn so its
 * check marks match the new selection.
 */
package com.wq.photo;

import android.view.View;
import android.widget.AdapterView;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridFragment fragment;

	ImageItemClickListener(ImageGridFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 多选时勾选/取消，否则直接选中这张图片
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MediaChoseActivity activity = (MediaChoseActivity) fragment.getActivity();
		String path = fragment.adapter.getPath(position);
		if (fragment.adapter.isSelectMode()) {
			activity.toggle(path);
			fragment.adapter.notifyDataSetChanged();
		} else {
			activity.pick(path);
		}
	}
}

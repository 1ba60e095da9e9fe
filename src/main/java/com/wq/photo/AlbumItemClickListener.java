/*
 * Handles a tap in the album list by refilling the fragment's shared displayedImages list,
 * building a fresh FolderImageAdapter over it, installing that on the grid, setting the title and
 * closing the folder dialog. The all-images entry copies allImages, while any other entry lists
 * that folder on disk.
 */
package com.wq.photo;

import android.view.View;
import android.widget.AdapterView;

import com.wq.photo.adapter.FolderImageAdapter;
import com.wq.photo.mode.FolderInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridFragment fragment;

	AlbumItemClickListener(ImageGridFragment imageGridFragment) {
		fragment = imageGridFragment;
	}

	/**
	 * 点击相册列表中的一项，切换显示的照片
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 选择相册
		FolderInfo mFolder = (FolderInfo) parent.getAdapter().getItem(position);

		fragment.folderListAdapter.setSelectedIndex(position);

		// 更新
		if (mFolder.getName().equals("/所有图片")) {
			fragment.displayedImages.clear();
			fragment.displayedImages.addAll(fragment.allImages);
			fragment.adapter = new FolderImageAdapter(fragment.getActivity(), fragment.displayedImages, fragment.imageOptions, fragment.itemLayout);
			fragment.adapter.rootPath = fragment.rootPath;
			fragment.adapter.setDirPath("");
			fragment.adapter.setSelectMode(fragment.selection);
			fragment.gridView.setAdapter(fragment.adapter);
			fragment.folderDialog.dismiss();
			fragment.titleView.setText("所有图片");
		} else {
			File mImgDir = new File(mFolder.getPath());
			// File.list gives bare file names rather than paths, so the folder path goes to the
			// adapter through setDirPath. A null result, for a non-directory or a read error,
			// becomes an empty grid.
			String[] names = mImgDir.list(new ImageFileFilter(this));
			List asList = Arrays.asList(names != null ? names : new String[0]);
			fragment.displayedImages.clear();
			fragment.displayedImages.addAll(asList);
			fragment.adapter = new FolderImageAdapter(fragment.getActivity(), fragment.displayedImages, fragment.imageOptions, fragment.itemLayout);
			fragment.adapter.rootPath = fragment.rootPath;
			fragment.adapter.setDirPath(mFolder.getPath());
			fragment.adapter.setSelectMode(false);
			fragment.gridView.setAdapter(fragment.adapter);
			fragment.titleView.setText(mFolder.getName());   //title
			fragment.folderDialog.dismiss();
		}
	}
}

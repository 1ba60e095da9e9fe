/*
 * Album list adapter: setFolders replaces the whole list with the one the scan posts, and
 * setSelectedIndex moves the check mark, each redrawing the list. Each row shows the folder name
 * without its first character, the image count, and a cover loaded from the first image path as a
 * file URI.
 */
package com.wq.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydetro.chat.R;
import com.wq.photo.mode.FolderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表，选中的一项打勾
 */
public class FolderListAdapter extends BaseAdapter {

	private Context context;
	private DisplayImageOptions options;
	/**
	 * Starts empty, so the list shows no rows until the scan delivers its folders.
	 */
	private List<FolderInfo> folders = new ArrayList<>();
	/**
	 * Index 0 is the all-images entry that ImageGridFragment puts first, so that entry is checked
	 * at the start.
	 */
	private int selectedIndex = 0;

	public FolderListAdapter(Context context, DisplayImageOptions options) {
		this.context = context;
		this.options = options;
	}

	public void setFolders(List<FolderInfo> folders) {
		this.folders = folders;
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_item_folder, parent, false);
		}
		// Names built by ImageGridFragment start with "/", so substring(1) drops only that
		// character, e.g. "/Camera" is shown as "Camera".
		FolderInfo folder = folders.get(position);
		((TextView) convertView.findViewById(R.id.wq_folder_name)).setText(folder.getName().substring(1));
		((TextView) convertView.findViewById(R.id.wq_folder_count)).setText(String.valueOf(folder.getCount()));
		// INVISIBLE rather than GONE keeps the space of the check, so rows stay aligned whether or
		// not they are checked.
		convertView.findViewById(R.id.wq_folder_check).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
		// The all-images entry has no first image when the scan found none, so loading is skipped
		// for it.
		if (folder.getFirstImagePath() != null) {
			ImageLoader.getInstance().displayImage("file://" + folder.getFirstImagePath(), (ImageView) convertView.findViewById(R.id.wq_folder_cover), options);
		}
		return convertView;
	}
}

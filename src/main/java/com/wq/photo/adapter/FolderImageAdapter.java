/*
 * Grid adapter over a list it keeps by reference, so its owner changes the images by editing that
 * list and calling notifyDataSetChanged. Each cell gets its full path from getPath, shows a check
 * box in select mode that is ticked when the hosting MediaChoseActivity reports the path as
 * selected, and loads the thumbnail through the shared ImageLoader with rootPath in front.
 */
package com.wq.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydetro.chat.R;
import com.wq.photo.MediaChoseActivity;

import java.util.List;

/**
 * 图片网格：所有图片时列表里是完整路径，单个相册时是文件名（路径前加 dirPath）
 */
public class FolderImageAdapter extends BaseAdapter {

	private Context context;
	private List images;
	private DisplayImageOptions options;
	private int itemLayout;
	/**
	 * 加载图片时加在路径前的前缀，如 "file://"
	 */
	public String rootPath = "";
	/**
	 * Empty means the list items are already full paths; otherwise it is joined to each item with
	 * a "/".
	 */
	private String dirPath = "";
	private boolean selectMode;

	public FolderImageAdapter(Context context, List images, DisplayImageOptions options, int itemLayout) {
		this.context = context;
		this.images = images;
		this.options = options;
		this.itemLayout = itemLayout;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * 第 position 张图片的完整路径
	 */
	public String getPath(int position) {
		String name = images.get(position).toString();
		// Example: dirPath "/sd/DCIM" and item "a.jpg" give "/sd/DCIM/a.jpg", and with an empty
		// dirPath the item comes back as it is; toString lets the raw list hold any element type.
		return dirPath.length() == 0 ? name : dirPath + "/" + name;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
		}
		String path = getPath(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.wq_grid_image);
		ImageView checkView = (ImageView) convertView.findViewById(R.id.wq_grid_check);
		// 多选时显示勾选框，选中的图片打勾
		checkView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		// The context has to be a MediaChoseActivity or the cast fails; both the check's
		// visibility and its state are set on every call, so a recycled cell carries nothing over.
		checkView.setSelected(((MediaChoseActivity) context).isSelected(path));
		ImageLoader.getInstance().displayImage(rootPath + path, imageView, options);
		return convertView;
	}
}

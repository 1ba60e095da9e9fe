/*
 * Lists image folders, each row showing a thumbnail, a name, an image count and a check mark on
 * the selected row. A ChatRoomInfo carries each folder: the subtitle is the thumbnail file path,
 * the room id is the display name, and the member count is the number shown. Clicks go through
 * FolderClickListener, which updates selectedIndex here and calls the listener.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.ChatRoomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageFolderAdapter extends RecyclerView.Adapter {

	FolderSelectedListener listener;
	private List folders = new ArrayList();
	private Context context;

	/**
	 * Starts at 0, so the first folder is marked before any click; setFolders does not reset it.
	 */
	int selectedIndex = 0;

	public ImageFolderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return folders.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_image_selector_folder, parent, false);
		return new FolderViewHolder(this, view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FolderViewHolder viewHolder = (FolderViewHolder) holder;
		ChatRoomInfo folder = (ChatRoomInfo) folders.get(position);
		Glide.with(context)
				.load(new File(folder.getSubtitle()))
				.placeholder(R.drawable.ic_placeholder)
				.error(R.drawable.ic_placeholder)
				.centerCrop().into(viewHolder.firstImage);
		viewHolder.folderName.setText(folder.getRoomId());
		viewHolder.imageNum.setText(String.valueOf(folder.getMemberCount()));
		viewHolder.selectedIcon
				.setVisibility(selectedIndex == position ? View.VISIBLE
						: View.GONE);
		// A new click listener is created on each bind so it captures the row's current position
		// and folder.
		viewHolder.itemView.setOnClickListener(new FolderClickListener(this,
				position, folder));
	}

	public void setOnFolderSelectedListener(FolderSelectedListener listener) {
		this.listener = listener;
	}

	public void setFolders(List folders) {
		this.folders = folders;
		notifyDataSetChanged();
	}
}

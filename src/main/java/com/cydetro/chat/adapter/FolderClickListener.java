/*
 * Handles a click on one folder row. It records that row as the selection, redraws the list so the
 * check mark moves, and passes the folder's members to the adapter's listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.entity.ChatRoomInfo;

final class FolderClickListener implements View.OnClickListener {

	final ImageFolderAdapter adapter;
	final ChatRoomInfo folder;
	final int position;

	FolderClickListener(ImageFolderAdapter adapter, int position,
			ChatRoomInfo folder) {
		this.adapter = adapter;
		this.position = position;
		this.folder = folder;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click does nothing at all, not even moving the selection mark.
		if (adapter.listener != null) {
			adapter.selectedIndex = position;
			adapter.notifyDataSetChanged();
			adapter.listener.onImagesSelected(folder.getMembers());
		}
	}

}

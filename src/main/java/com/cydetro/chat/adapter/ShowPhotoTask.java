/*
 * Posted to the UI thread by showDownloadedPhoto to put a downloaded photo into the profile photo
 * view at its slot index.
 */
package com.cydetro.chat.adapter;

import chat.log.TaskHandler;

final class ShowPhotoTask implements TaskHandler{
	final PeopleProfilePagerAdapter owner;
	private final String photoId;
	private final int index;
	ShowPhotoTask(PeopleProfilePagerAdapter adapter, String photoId, int index) {
		owner = adapter;
		this.photoId = photoId;
		this.index = index;
	}

	@Override
	public void handle() {
		owner.userPhotosView.setAvatar(photoId, index);
		
	}

}

/*
 * Callbacks the group list fires when a row's avatar is not cached locally.
 */
package com.cydetro.chat.adapter;

public interface GroupAvatarLoader {
	

	void onDownloadAvatar(String path);

	void onAvatarCached(String path);
	
	
}

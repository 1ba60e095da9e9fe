/*
 * Callbacks for a big photo that is not yet cached.
 */
package com.cydetro.chat.adapter;

public interface PhotoActionListener {
	public void onImageDownloadRequested(String mediaId);

	public void onImageOpened(String mediaId);
}

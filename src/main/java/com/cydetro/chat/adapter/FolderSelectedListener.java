/*
 * Receives the image list of the folder the user picked.
 */
package com.cydetro.chat.adapter;

import java.util.List;

public interface FolderSelectedListener {
	public void onImagesSelected(List images);
}

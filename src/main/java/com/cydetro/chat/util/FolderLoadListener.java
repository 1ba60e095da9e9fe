/*
 * Callback that receives the folder list once media loading has grouped it.
 */
package com.cydetro.chat.util;

import java.util.List;

public interface FolderLoadListener {
	public abstract void onFoldersLoaded(List folders);
}

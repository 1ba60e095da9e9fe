/*
 * Callback that StickerGridAdapter calls with a thumbnail file name missing from the cache.
 */
package com.cydetro.chat.adapter;

public interface StickerSelectListener2 {
	/**
	 * 本地缺少表情缩略图时回调
	 */
	public void onStickerClick(String fileName);
}

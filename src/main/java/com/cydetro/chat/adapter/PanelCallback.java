/*
 * Callback for the emoji and sticker panel: refresh, sticker file download, emoji or sticker
 * selection, and a page action for a StickerInfo.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerInfo;

public interface PanelCallback
{
	public void refresh();
	// 下载贴图
	public void onStickerDownload(String stickerId, String fileName);
	// 选中表情事件
	public void onItemSelected(int suitIndex, int emojiIndex);
	// 选中贴图事件
	public void sendEmoji(String stickerId, int suitIndex, int stickerIndex);
	public void onMessageAction(StickerInfo item, int page);
}

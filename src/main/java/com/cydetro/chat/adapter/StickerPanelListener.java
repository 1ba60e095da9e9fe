/*
 * Receives tab clicks and download requests for missing panel files from StickerPanelAdapter.
 */
package com.cydetro.chat.adapter;

public interface StickerPanelListener
{
	public void onSelect(int position);
	public void onDownload(String stickerId, String fileName);
}

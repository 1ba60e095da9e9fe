package com.cydetro.chat.adapter;

public interface EmojiSelectListener
{
	//called when an emoji is clicked, pos means position of this emoji
	//viewpagerIndex is the position of this gridView's page in the viewpager
	public void onEmojiSelected(int pos, int viewpagerIndex);
	/**
	 * pos is the 0-based index in the page's item list, and path is that list's entry at pos.
	 */
	public void onStickerSelected(String path, int pos, int viewpagerIndex);
	public void onMoreClicked();
}

package com.cydetro.chat.adapter;

/**
 * 搜索历史纪录监听器
 */
public interface SearchHistoryListener {
	/**
	 * 删除
	 */
	public void onHistoryDelete(String text);

	/**
	 * 点击
	 */
	public void onHistoryClick(String text);
}

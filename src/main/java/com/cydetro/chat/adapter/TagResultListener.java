package com.cydetro.chat.adapter;

/**
 * 搜索结果列表监听器接口
 */
public interface TagResultListener {
	/**
	 * 点击搜索结果
	 */
	public void onTagClick(String tag);
}

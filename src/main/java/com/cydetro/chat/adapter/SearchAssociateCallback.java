/*
 * Receives the suggestion string of the tapped associate row.
 */
package com.cydetro.chat.adapter;

/**
 * 定义用户点击搜索关联项的回调接口。
 */
public interface SearchAssociateCallback {
	void onAssociateClick(String value);

}

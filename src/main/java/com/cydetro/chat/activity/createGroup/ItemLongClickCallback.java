/*
 * Callback for a long press on a list row, given the row's position.
 */
package com.cydetro.chat.activity.createGroup;

//列表项长按时的回调接口
interface ItemLongClickCallback {
	void onItemLongClick(int position);
}

/*
 * Callback the application list uses to request deleting the row at a position.
 */
package com.cydetro.chat.activity.createGroup;

//请求删除列表项时的回调接口
interface DeleteRequestCallback {
	void onDeleteRequest(int position);
}

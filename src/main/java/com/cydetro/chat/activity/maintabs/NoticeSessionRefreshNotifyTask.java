/*
 * Redraws the session list on the UI thread by calling notifyDataSetChanged on the activity's
 * notice adapter; it reads no other state.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

import chat.log.TaskHandler;

final class NoticeSessionRefreshNotifyTask implements TaskHandler
{
	final NoticeSessionListActivity activity;

	NoticeSessionRefreshNotifyTask(NoticeSessionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handle()
	{
		NoticeSessionAdapter listAdapter = this.activity.noticeAdapter;
		listAdapter.notifyDataSetChanged();
	}
}

/*
 * UI-thread task holding a NoticeSessionListActivity; handle calls notifyDataSetChanged on its
 * notice adapter so the session list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class NoticeSessionNotifyTask implements TaskHandler
{
	final NoticeSessionListActivity activity;

	NoticeSessionNotifyTask(NoticeSessionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handle()
	{
		this.activity.noticeAdapter.notifyDataSetChanged();
	}
}

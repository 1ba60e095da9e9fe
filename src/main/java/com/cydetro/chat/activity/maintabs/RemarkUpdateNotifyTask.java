/*
 * UI-thread task posted by RemarkUpdateResultListener after a remark is stored; it calls
 * notifyDataSetChanged on the activity's notice adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

final class RemarkUpdateNotifyTask implements TaskHandler
{
	final RemarkUpdateResultListener parent;

	RemarkUpdateNotifyTask(RemarkUpdateResultListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void handle()
	{
		NoticeSessionAdapter noticeAdapter = this.parent.activity.noticeAdapter;
		noticeAdapter.notifyDataSetChanged();
	}
}

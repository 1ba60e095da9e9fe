package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

final class NameUpdateNotifyTask implements TaskHandler
{
	final NameUpdateResultListener parent;

	NameUpdateNotifyTask(NameUpdateResultListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void handle()
	{
		// Runs on the UI thread after the avatar was downloaded, so the row draws it.
		NoticeSessionAdapter noticeAdapter = this.parent.activity.noticeAdapter;
		noticeAdapter.notifyDataSetChanged();
	}
}

package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class CommentNoticeUpdateNotifyTask implements TaskHandler
{
	final CommentNoticeUpdateReceiver parent;

	CommentNoticeUpdateNotifyTask(CommentNoticeUpdateReceiver parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void handle()
	{
		// Runs on the UI thread after a comment notice was updated.
		NoticeAdapter listAdapter = this.parent.activity.noticeAdapter;
		listAdapter.notifyDataSetChanged();
	}
}

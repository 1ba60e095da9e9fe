/*
 * Runs on the UI thread once CommentNoticeUpdateReceiver has stored a comment item, and calls
 * notifyDataSetChanged on the activity's notice adapter so the list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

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
		NoticeSessionAdapter listAdapter = this.parent.activity.noticeAdapter;
		listAdapter.notifyDataSetChanged();
	}
}

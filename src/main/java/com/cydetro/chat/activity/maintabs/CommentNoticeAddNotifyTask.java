/*
 * Redraws the notice list on the UI thread after CommentNoticeAddReceiver has stored a comment
 * item, by calling notifyDataSetChanged on the activity's notice adapter.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

import chat.log.TaskHandler;

final class CommentNoticeAddNotifyTask implements TaskHandler
{
	final CommentNoticeAddReceiver parent;

	CommentNoticeAddNotifyTask(CommentNoticeAddReceiver parent)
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

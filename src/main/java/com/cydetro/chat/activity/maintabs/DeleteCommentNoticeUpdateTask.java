/*
 * Runs on the UI thread after a successful comment-notice delete. It walks from this result
 * listener through the click listener and the dialog listener to the activity, then redraws its
 * notice adapter.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

import chat.log.TaskHandler;

final class DeleteCommentNoticeUpdateTask implements TaskHandler
{
	final DeleteCommentNoticeResultListener parent;

	DeleteCommentNoticeUpdateTask(DeleteCommentNoticeResultListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void handle()
	{
		NoticeSessionAdapter noticeAdapter = this.parent.parent.owner.activity.noticeAdapter;
		noticeAdapter.notifyDataSetChanged();
	}
}

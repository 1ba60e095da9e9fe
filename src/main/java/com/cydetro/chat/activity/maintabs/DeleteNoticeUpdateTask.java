/*
 * UI-thread step after DeleteNoticeResultListener reports success. It reaches the activity through
 * the click and dialog listeners and calls notifyDataSetChanged so the list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.NoticeSessionAdapter;

import chat.log.TaskHandler;

final class DeleteNoticeUpdateTask implements TaskHandler
{
	final DeleteNoticeResultListener parent;

	DeleteNoticeUpdateTask(DeleteNoticeResultListener parent)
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

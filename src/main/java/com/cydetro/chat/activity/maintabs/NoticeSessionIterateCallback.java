/*
 * Iteration callback that casts each visited object to CommentItem and adds it to the activity
 * through addNoticeSession with the value 2. It returns true for every item and triggers no redraw
 * itself.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.CommentItem;

final class NoticeSessionIterateCallback implements ObjectIterationCallback
{
	final NoticeSessionListActivity activity;

	NoticeSessionIterateCallback(NoticeSessionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final boolean iterate(Object aDescriptor)
	{
		CommentItem commentItem = (CommentItem) aDescriptor;
		NoticeSessionListActivity.addNoticeSession(this.activity, commentItem,
				2);
		return true;
	}
}

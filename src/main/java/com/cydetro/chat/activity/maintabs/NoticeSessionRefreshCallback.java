/*
 * Follows the same steps as NoticeSessionIterateCallback: each visited object is cast to
 * CommentItem, added with the value 2, and iterate returns true. An object of another type throws
 * ClassCastException.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.CommentItem;

final class NoticeSessionRefreshCallback implements ObjectIterationCallback
{
	final NoticeSessionListActivity activity;

	NoticeSessionRefreshCallback(NoticeSessionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final boolean iterate(Object aDescriptor)
	{
		CommentItem commentItem = (CommentItem) aDescriptor;
		NoticeSessionListActivity.addNoticeSession(this.activity, commentItem, 2);
		return true;
	}
}

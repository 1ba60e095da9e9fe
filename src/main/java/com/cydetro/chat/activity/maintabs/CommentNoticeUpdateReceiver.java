/*
 * Handles comment-notice update events from the event bus. It reads the CommentItem under the key
 * commentnotice, passes it to NoticeSessionListActivity.addNoticeSession with the value 1, then
 * schedules CommentNoticeUpdateNotifyTask on the UI thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.CommentItem;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class CommentNoticeUpdateReceiver extends EventListener
{
	final NoticeSessionListActivity activity;

	CommentNoticeUpdateReceiver(NoticeSessionListActivity activity, EventBus eventBus)
	{
		super(eventBus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event event)
	{
		CommentItem commentItem = (CommentItem) event.get("commentnotice");
		// A missing item skips both the store step and the redraw.
		if (commentItem != null)
		{
			NoticeSessionListActivity.addNoticeSession(this.activity, commentItem, 1);
			TalentApplication.runOnUiThread(new CommentNoticeUpdateNotifyTask(this));
		}
	}
}

/*
 * Iteration callback that hands each element, cast to Message2, to
 * GroupChatActivity.prependMessage and returns true for every element.
 */
package com.cydetro.chat.activity.message;

import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.Message2;

final class MessageIterator2 implements ObjectIterationCallback {
	final GroupChatActivity activity;

	MessageIterator2(final GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean iterate(final Object elem) {
		final Message2 msg = (Message2) elem;
		GroupChatActivity.prependMessage(activity, msg);
		return true;
	}
}

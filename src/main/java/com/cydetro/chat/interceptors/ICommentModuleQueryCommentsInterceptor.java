/*
 * Replaces the proxied call with a paged read of comment notices. It takes lastTime, limit and a
 * caller callback from the arguments, and has CommentNoticeManager.loadNoticePage stream the page.
 * Each item is passed to the caller callback and also collected into the list that is returned.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.model.CommentItem;
import com.bradavia.exception.FrameworkException;
import chat.log.ObjectIterationCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ICommentModuleQueryCommentsInterceptor implements
		InvocationHandler {
	private static final String TAG = ICommentModuleQueryCommentsInterceptor.class.getSimpleName();

	@Override
	public Object invoke(Object proxy, Method method, Object[] objects)
			throws FrameworkException {

		CommentNoticeManager commentNoticeManager = (CommentNoticeManager) ServiceLocator
				.getInstance().getService(CommentNoticeManager.class);
		Long lastTime = (Long) objects[0];
		// Unboxing objects[1] requires a non-null Integer.
		int limit = (Integer) objects[1];
		final ObjectIterationCallback callback = (ObjectIterationCallback) objects[2];
		final List<Object> result = new ArrayList<Object>();
		commentNoticeManager.loadNoticePage(
				new ObjectIterationCallback<CommentItem>() {
					@Override
					public boolean iterate(CommentItem object) {
						callback.iterate(object);
						result.add(object);
						// Always returns true, whatever the caller's callback returned.
						return true;
					}

				}, lastTime, limit);
		return result;
	}

}

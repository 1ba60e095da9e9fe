/*
 * Replaces the proxied call by clearing every comment notice in CommentNoticeManager and returning
 * true. The original method is not invoked, and no session or event is updated.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.CommentNoticeManager;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// 清除所有评论提醒数据。
public class ICommentModuleDeleteCommentNoticesInterceptor implements InvocationHandler  {
	private static final String TAG = ICommentModuleDeleteCommentNoticesInterceptor.class.getSimpleName();

	@Override
	public Object invoke(Object proxy, Method method, Object[] objects)
			throws FrameworkException {
		CommentNoticeManager commentNoticeManager 
				= (CommentNoticeManager)ServiceLocator.getInstance().getService(CommentNoticeManager.class);
		commentNoticeManager.clearNotices();
		return true;
	}

}

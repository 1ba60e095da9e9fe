/*
 * Replaces the proxied call by deleting the "groupnoticeId" session, clearing all group
 * applications and clearing the group notice cache, in that order. It returns null without
 * invoking the original method. Services are looked up on each call.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.SessionManager;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IContactGroupModuleDeleteChatSessionGroupNotiInterceptor implements
		InvocationHandler {
	@Override
	public Object invoke(Object proxy, Method method, Object[] objects)
			throws FrameworkException {
				
		SessionManager chatSessionStorage = (SessionManager) ServiceLocator
				.getInstance().getService(SessionManager.class);
		// If this throws FrameworkException, the two clears below do not run.
		chatSessionStorage.deleteSession("groupnoticeId");

		ContactGroupApplicationManager contactGroupApplicationManager 
			=(ContactGroupApplicationManager) ServiceLocator
			.getInstance().getService(ContactGroupApplicationManager.class);
		contactGroupApplicationManager.clearApplications();
		
		ContactGroupNoticeCache contactGroupNoticeCache = (ContactGroupNoticeCache) ServiceLocator
				.getInstance().getService(ContactGroupNoticeCache.class);
		
		contactGroupNoticeCache.clearNotices();
		
		return null;
	}
}

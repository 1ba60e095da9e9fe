/*
 * Replaces the proxied call with a limit check. It returns true while the current user's count of
 * named groups is below RuntimeStorage's maximum; for example, 2 groups with a maximum of 3 gives
 * true, and 3 gives false. A current user must be set.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IContactGroupModuleCanCreateMoreContactGroupsInterceptor implements
		InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] objects) {
		String currentUserId = RuntimeStorage.getInstance().getUser().getId();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator
				.getInstance().getService(ContactGroupCache.class);
		return contactGroupCache.countNamedGroups(currentUserId) < runtimeStorage
				.getMaxCreateGroups();
	}

}

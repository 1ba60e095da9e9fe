/*
 * After the intercepted call returns its update time, writes the group's visibility to the group
 * cache as a status code and returns the update time unchanged.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IContactGroupModuleSetContactGroupVisibilityInterceptor implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
		Long updateTime = (Long) method.invoke(proxy, args);

		ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);

		//update cache data
		String groupId = (String) args[0];
		Boolean discoverable = (Boolean) args[1];

		GroupInfo group = new GroupInfo();
		group.setId(groupId);
		// Discoverable groups get status 1 and hidden ones status 2, and the record carries only
		// id, status and update time.
		if (discoverable) {
			group.setStatus(1);
		} else {
			group.setStatus(2);
		}

		group.setUpdateTime(updateTime);
		contactGroupCache.updateGroup(group);

		//指定函数返回值
		return updateTime;
	}
}

/*
 * Stores a new group nickname for the current user in the member cache after the intercepted call
 * returns an update time. The record is keyed by group id followed by the user's id.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IContactGroupModuleSetNicknameInterceptor implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
		ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

		// The intercepted call runs before the current-user check, so it has already happened by
		// the time the exception below is thrown.
		Long updateTime = (Long) method.invoke(proxy, args);
		String groupId = (String) args[0];
		String userName = (String) args[1];

		UserProfile userProfile = runtimeStorage.getUser();
		if (userProfile == null) {
			throw new FrameworkException(123, "current user is null");
		}

		String memberId = groupId + userProfile.getId();
		GroupMember member = new GroupMember();
		member.setId(memberId);
		member.setUpdateTime(updateTime);
		member.setNickName(userName);
		contactGroupMemberCache.updateMember(member);
		// Returns null, discarding the update time obtained above.
		return null;
	}
}

/*
 * Runs the proxied create method, then caches the returned group and its creator as the first
 * member. The group gets the current user as creator, a member count of 1, and its update time as
 * create time. The member record reuses that update time for every timestamp and copies the
 * group's location. The group is returned to the caller.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IContactGroupModuleCreateContactGroupInterceptor implements InvocationHandler {
    @Override
    public Object invoke(final Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        //群组缓存和通讯录管理类。
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);
        ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);

		//1、创建群信息。
		String currentUserId = runtimeStorage.getUser().getId();
		//按照正常流程，单是创建群信息。
		GroupInfo _contactGroup = (GroupInfo)method.invoke(proxy, args);
		
		//2、将群信息加入到缓存中。
		_contactGroup.setCreatorId(currentUserId);
		Long updateTime = _contactGroup.getUpdateTime();
		_contactGroup.setMemberCount(1);
		_contactGroup.setCreateTime(updateTime);
		// Marked false even though the creator is added to the member cache below.
		_contactGroup.setCachedAllMembers(false);
		contactGroupCache.addGroup(_contactGroup);
		
		//3、将成员信息加入到缓存中。
		GroupMember contactGroupMember = new GroupMember();
		String contactGroupId = _contactGroup.getId();
		// The member id is the group id followed by the user id, so "g1" and "u7" give "g1u7". The
		// remark holds the group id.
		contactGroupMember.setId(contactGroupId + currentUserId);
		contactGroupMember.setRemark(contactGroupId);
		contactGroupMember.setUpdateTime(updateTime);
		contactGroupMember.setUserId(currentUserId);
		contactGroupMember.setType(100);
		contactGroupMember.setLongitude(_contactGroup.getLongitude());
		contactGroupMember.setLatitude(_contactGroup.getLatitude());
		contactGroupMember.setLocTime(updateTime);
		contactGroupMember.setLastMessageTime(updateTime);
		contactGroupMember.setJoinTime(updateTime);
		contactGroupMember.setSettings(0 );
		contactGroupMemberCache.addMember(contactGroupMember);
		return _contactGroup;
    }
}

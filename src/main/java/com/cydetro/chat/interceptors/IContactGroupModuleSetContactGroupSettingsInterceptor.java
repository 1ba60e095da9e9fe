/*
 * Copies a group's new settings value into two caches after the intercepted call returns. One copy
 * goes to the current user's member record, keyed by group id followed by the current user's id,
 * and the other to the group record itself. Only the member record receives the returned update
 * time, while the group record carries id and settings alone.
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

public class IContactGroupModuleSetContactGroupSettingsInterceptor implements InvocationHandler {

    /**
     * Both caches are resolved when the handler is constructed, so ServiceLocator must already
     * hold them at that point.
     */
    private ContactGroupMemberCache contactGroupMemberStorage = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
    private ContactGroupCache contactGroupStorage = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        Long updateTime = (Long) method.invoke(proxy, args);

        //更新groupMemberStorage
        String groupId = (String) args[0];
        Integer settings = (Integer) args[1];
        // The member key uses the logged-in user from RuntimeStorage rather than an argument.
        String memberId = groupId + RuntimeStorage.getInstance().getUser().getId();

        GroupMember groupMember = new GroupMember();
        groupMember.setId(memberId);
        groupMember.setSettings(settings);
        groupMember.setUpdateTime(updateTime);
        contactGroupMemberStorage.updateMember(groupMember);

        //更新contactGroupStorage
        GroupInfo group = new GroupInfo();
        group.setId(groupId);
        group.setSettings(settings);
        contactGroupStorage.updateGroup(group);
        //返回结果
        return updateTime;
    }
}

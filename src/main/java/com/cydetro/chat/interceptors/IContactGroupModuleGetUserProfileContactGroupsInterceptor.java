/*
 * When the requested account is the signed-in account user, fills the caller-supplied ParamMap in
 * args[2] with up to a limit of groups from ContactGroupCache instead of asking the server. For
 * any other account the call is forwarded unchanged.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个 IContactGroupModule.getUserProfileContactGroups 的AOP程序
 * <p>充当当前请求与服务器之间的代理，接管程序达到优先本地缓存，然后服务器的逻辑
 *
 */
public class IContactGroupModuleGetUserProfileContactGroupsInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String accountId = (String) args[0];
        Integer limit = (Integer) args[1];
        // A null limit defaults to 3; a limit of 0 or less adds no groups.
        final int intValue = limit == null ? 3 : limit;
        final ParamMap groups = (ParamMap) args[2];

        RuntimeStorage storage = RuntimeStorage.getInstance();
        ContactGroupCache groupCache =
                ServiceLocator.getInstance().get(ContactGroupCache.class);

        // 假如当前时account用户，并且请求的是当前用户
        if (storage.isAccountUser() &&
                storage.getUser().getId().equals(accountId)) {
            // 当前的是经过 IContactGroupModuleGetMyContactGroupsInterceptor 过滤后的数据

            return groupCache.countGroupsWhile(new ObjectIterationCallback<GroupInfo>() {
                @Override
                public boolean iterate(GroupInfo group) {
                    // The callback keeps returning true after the map is full, so the whole cache
                    // is still walked; entries already in the map count toward the limit.
                    if (groups.size() < intValue) {
                        groups.put(group.getId(), group);
                    }
                    return true;
                }
            });
        } else {
            // 调用服务器端的方法
            return method.invoke(proxy, args);
        }
    }
}

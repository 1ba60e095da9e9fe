/*
 * Returns the current user's groups as a ParamMap keyed by group id, either read from
 * ContactGroupCache or fetched from the server when args[0] requests a refresh. A refresh writes
 * every returned group into the cache, carrying over the user's own member settings. It then marks
 * cached groups that are absent from the server reply as deleted.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个 IContactGroupModule.getMyContactGroups 的AOP程序
 * <p>充当当前请求与服务器之间的代理，接管程序达到优先本地缓存，然后服务器的逻辑
 */
public class IContactGroupModuleGetMyContactGroupsInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        boolean isRefresh = (boolean) args[0];
        ContactGroupCache groupCache =
                ServiceLocator.getInstance().get(ContactGroupCache.class);
        ContactGroupMemberCache memberCache =
                ServiceLocator.getInstance().get(ContactGroupMemberCache.class);

        String currUserId = RuntimeStorage.getInstance().getUser().getId();
        ParamMap myGroups = new ParamMap();

        if (!isRefresh) {
            final ParamMap myGroupsFromLocal = myGroups;
            // The callback returns true for every group, so iteration covers the whole cache and
            // the map gets one entry per cached group.
            groupCache.countGroupsWhile(new ObjectIterationCallback<GroupInfo>() {
                @Override
                public boolean iterate(GroupInfo group) {
                    myGroupsFromLocal.put(group.getId(), group);
                    return true;
                }
            });
        } else {
            myGroups = (ParamMap) method.invoke(proxy, args);

            // 进行参数调整
            for (int i = 0; i < myGroups.size(); i++) {
                GroupInfo g = (GroupInfo) myGroups.valueAt(i);
                g.setDeleteTime(0L);
                g.setCachedAllMembers(false);
                // Member records are keyed by group id followed by user id, e.g. group "g1" and
                // user "u9" give "g1u9"; a non-null settings value there overrides the server's
                // group settings.
                GroupMember member = memberCache.findMember(g.getId() + currUserId);
                if (member != null) {
                    Integer isBlock = member.getSettings();
                    if (isBlock != null) {
                        g.setSettings(isBlock);
                    }
                }
                // 更新缓存
                groupCache.addGroup(g);
            }


            // 每次从服务器拿数据之后更新本地缓存
            ParamMap cachedGroups = groupCache.getGroups();
            // This pass runs after the addGroup loop, so every group just fetched is found in
            // myGroups and only stale cache entries are marked.
            for (int i = 0; i < cachedGroups.size(); i++) {
                GroupInfo g = (GroupInfo) cachedGroups.valueAt(i);
                if (g != null) {
                    String id = g.getId();
                    if (!myGroups.containsKey(id)) {
                        // 当前网络请求里没有这个 group 说明被踢或被解散
                        g = new GroupInfo();
                        // A new GroupInfo holding only the id and the current time is passed to
                        // updateGroup instead of the cached object.
                        g.setId(id);
                        g.setDeleteTime(System.currentTimeMillis());
                        groupCache.updateGroup(g);
                    }
                }
            }
        }

        return myGroups;
    }
}

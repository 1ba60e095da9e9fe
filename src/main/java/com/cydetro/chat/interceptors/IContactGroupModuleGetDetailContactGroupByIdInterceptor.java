/*
 * Resolves one group's detail by choosing between the cached GroupInfo and a call through to the
 * wrapped server method, then attaches a member listing fetched through the command center. The
 * cached copy is reused unless the group is missing, kicked, has a newer pending update time, is
 * marked locally deleted, or a refresh is requested. Every server result except the missing and
 * kicked cases is written back to ContactGroupCache. The returned GroupSession pairs the chosen
 * GroupInfo with the member ParamMap.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupSession;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个 IContactGroupModule.getDetailContactGroupById 的AOP程序
 * <p>充当当前请求与服务器之间的代理，接管程序达到优先本地缓存，然后服务器的逻辑
 */
public class IContactGroupModuleGetDetailContactGroupByIdInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        ContactGroupCache groupCache = ServiceLocator.getInstance().get(ContactGroupCache.class);
        // args[0] is the group id and args[1] the refresh flag; unboxing a null args[1] throws.
        String id = (String) args[0];
        boolean isRefresh = (boolean) args[1];
        GroupInfo g;
        ParamMap pm;
        GroupSession s = new GroupSession();
        pm = new ParamMap();
        g = groupCache.findGroup(id);

        if (g == null) {
            // 不存在本地缓存，调用服务器的逻辑
            g = (GroupInfo) method.invoke(proxy, args);
        } else {
            // 已经缓存
            // 判断缓存是否新
            if (g.getPendingUpdateTime() != null) {
                // 有pending update time
                if (g.getDeleteTime() > 0) {
                    // 被踢，直接调服务器
                    g = (GroupInfo) method.invoke(proxy, args);
                } else {
                    // 判断pending update time 是否为0
                    Long pendingUpdTime = g.getPendingUpdateTime();
                    Long updTime = g.getUpdateTime();
                    // Only a nonzero pending time strictly newer than the update time forces a
                    // fetch: pending 200 against update 100 refetches, while pending 0 or pending
                    // 100 against update 100 keeps the cached copy.
                    if (pendingUpdTime != 0 && (pendingUpdTime > updTime)) {
                        // 调用服务器的逻辑
                        g = (GroupInfo) method.invoke(proxy, args);

                        g.setDeleteTime(0L);
                        g.setCachedAllMembers(false);
                        // 重新更新缓存
                        groupCache.addGroup(g);
                    }
                }
            } else {
                // The refresh flag is only consulted when no pending update time is set; with no
                // refresh and no local delete time the cached GroupInfo is used as is.
                if (isRefresh) {
                    // 从服务器获得
                    g = (GroupInfo) method.invoke(proxy, args);
                    // 还原是否被删除的值
                    g.setDeleteTime(0L);
                    //进入详情界面重新同步
                    g.setCachedAllMembers(false);
                    // 重新更新缓存
                    groupCache.addGroup(g);
                } else {
                    // 本地删除
                    if (g.getDeleteTime() > 0) {
                        // The local delete time is saved before the server call and written back
                        // onto the fresh copy, so the group stays marked deleted while its other
                        // fields are refreshed.
                        Long deleteTime = g.getDeleteTime();
                        // 调用服务器的逻辑
                        g = (GroupInfo) method.invoke(proxy, args);

                        // 还原是否被删除的值
                        g.setDeleteTime(deleteTime);
                        //进入详情界面重新同步
                        g.setCachedAllMembers(false);
                        // 重新更新缓存
                        groupCache.addGroup(g);
                    }
                }
            }
        }

        // 处理成员数据
        Command cmd = new Command("IContactGroupModule", "getContactGroupMembers", id, false, "joinTime", false, 0, 6, false, false);
        // Members are fetched on every path, including cached ones, with the fixed argument list
        // passed through unchanged.
        CommandResult result = CommandCenter.getInstance().dispatch(cmd);

        // Only FAILED is treated as an error; for any other code the value is cast to ParamMap.
        if (result.getCode() == CommandResultType.FAILED) {
            throw new FrameworkException(245, "getContactGroupMembers failed");
        }

        pm = (ParamMap) result.getValue();
        s.setGroup(g);
        s.setSession(pm);

        return s;
    }
}

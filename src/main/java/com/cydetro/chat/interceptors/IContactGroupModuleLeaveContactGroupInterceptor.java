/*
 * Completes a leave-group call by forwarding it to the server first, then updating local state
 * from the returned updateTime and curTime. The group is marked deleted by the current user, and
 * the user's own member record gets the new update time. If no session for the group remains, the
 * group and its members are dropped from the caches; otherwise a notice message is pushed into
 * that session. The server's ParamMap is returned unchanged.
 */
package com.cydetro.chat.interceptors;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class IContactGroupModuleLeaveContactGroupInterceptor implements InvocationHandler {

    private static final String TAG = IContactGroupModuleLeaveContactGroupInterceptor.class.getSimpleName();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {

        SessionManager sm =
                ServiceLocator.getInstance().get(SessionManager.class);
        RuntimeStorage storage = RuntimeStorage.getInstance();
        ContactGroupCache groupCache =
                ServiceLocator.getInstance().get(ContactGroupCache.class);
        ContactGroupMemberCache memberCache =
                ServiceLocator.getInstance().get(ContactGroupMemberCache.class);

        // 调用服务器
        ParamMap pm = (ParamMap) method.invoke(proxy, args);
        // curTime later stamps the delete time and the notice, updateTime the member record.
        Long updateTime = (Long) pm.get("updateTime");
        Long curTime = (Long) pm.get("curTime");

        String groupId = (String) args[0];
        // 当前用户，即自己
        if (storage.getUser() == null) {
            throw new FrameworkException(123, "Current User is null");
        }
        String currUserId = storage.getUser().getId();

        // 对本地的删除
        GroupInfo g = new GroupInfo();
        g.setId(groupId);
        g.setDeleteTime(curTime);
        g.setDeleteType(20);
        g.setCachedAllMembers(false);
        g.setDeleteBy(currUserId);
        groupCache.updateGroup(g);

        // GroupMember表
        GroupMember member = new GroupMember();
        // The id follows the group id plus user id key used for member records.
        member.setId(groupId + currUserId);

        member.setUpdateTime(updateTime);
        memberCache.updateMember(member);

        // 判定当前是否还有会话
        if (!sm.containsSession(groupId)) {
            // 本地也移除
            groupCache.removeGroup(groupId);
            // member 表也清空
            memberCache.removeGroupMembers(groupId);
        } else {
            // 产生一个类型为notice的消息实体
            String r = TemplateResources.getInstance().getContext().getString(R.string.group_title_26);
            NoticeMessage m = new NoticeMessage();
            m.setContent(r);
            m.setId(UUID.randomUUID().toString());
            // The notice is addressed to the group id, so it lands in the group's existing
            // session.
            m.setChatGroupId(groupId);
            m.setCreateTime(curTime);
            m.setReadTime(curTime);
            m.setMessageType(10);
            m.setContentType("notice");
            m.setSnapType(0);

            AddTopicEvent msg = new AddTopicEvent();
            msg.setMessage(m);
            msg.setType("t");

            CommandResult pushResult =
                    CommandCenter.getInstance().dispatch(
                            new Command("IIncomingPackageModule",
                                    "process", msg));
            switch (pushResult.getCode()) {
                case CommandResultType.FAILED:
                    Logger.error(TAG, "Process IncomingPackage " + msg.toString() + " failed, " + pushResult.getError());
                    break;
            }
        }
        return pm;
    }
}

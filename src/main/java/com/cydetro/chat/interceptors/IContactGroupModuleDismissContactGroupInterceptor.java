/*
 * Dismisses a contact group locally after the intercepted call has produced a deletion time. It
 * marks the cached group as deleted by the current user. It drops the group and its members from
 * the caches when no chat session refers to the group. It then builds a read notice message and
 * hands it to the incoming-package module as an AddTopicEvent, so the dismissal shows up like an
 * incoming message. A failed dispatch is logged rather than thrown.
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
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class IContactGroupModuleDismissContactGroupInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {

        // The intercepted method runs first with the same arguments, and its Long result is the
        // dismissal time used for both the group record and the notice.
        Long deleteTime = (Long)method.invoke(proxy, args);

        ContactGroupCache contactGroupCache = (ContactGroupCache)ServiceLocator.getInstance().getService(ContactGroupCache.class);
        RuntimeStorage storage = RuntimeStorage.getInstance();
        SessionManager sessionManager = (SessionManager)ServiceLocator.getInstance().getService(SessionManager.class);
        ContactGroupMemberCache contactGroupMemberCache =
                (ContactGroupMemberCache)ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);

        String groupId = (String)args[0];

        UserProfile user = storage.getUser();

        TemplateResources metaData =  TemplateResources.getInstance();

        // A missing current user fails the call with code 123, after the dismissal call above has
        // already run.
        if (user == null){
            throw new FrameworkException(123, "current user is null");
        }

        String userId = user.getId();

        // 更新本地群组数据
        GroupInfo info = new GroupInfo();
        // Only the id and deletion fields are set on this GroupInfo: delete type 1, the dismissal
        // time, and the current user as the deleter. updateGroup receives just these.
        info.setId(groupId);
        info.setDeleteType(1);
        info.setDeleteTime(deleteTime);
        info.setDeleteBy(userId);

        contactGroupCache.updateGroup(info);

        // A group that still has a session keeps its cached record and members, so that session
        // can still resolve them.
        if (! sessionManager.containsSession(groupId)){
            // 不在会话中，则可以删除
            contactGroupCache.removeGroup(groupId);
            contactGroupMemberCache.removeGroupMembers(groupId);
        }

        // 添加解散群通知
        AddTopicEvent event = new AddTopicEvent();

        NoticeMessage message = new NoticeMessage();
        // The notice text comes from resource group_title_20 through the template's Android
        // context.
        message.setContent(metaData.getContext().getResources().getString(R.string.group_title_20));
        // A random UUID gives each dismissal notice its own id.
        message.setId(UUID.randomUUID().toString());
        message.setChatGroupId(groupId);
        message.setCreateTime(deleteTime);
        // The read time equals the create time, both set to the dismissal time.
        message.setReadTime(deleteTime);
        message.setMessageType(10);
        message.setContentType("notice");
        message.setStatus(0);

        event.setMessage(message);
        // The event's type is "t".
        event.setType("t");

        // 发送组事件
        CommandResult result  = CommandCenter.getInstance().dispatch(new Command("IIncomingPackageModule", "process", event));

        // A failure is only logged with the event and its error; success needs no action. The
        // caller gets null either way.
        switch (result.getCode()){
            case CommandResultType.FAILURE:
                Logger.error("Dismiss group", "Process IncomingPackage " + event.toString() + " failed, " + result.getError());
                break;
            case CommandResultType.SUCCESS:
        }

        return null;
    }
}

package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Zeroes the unread count of the fixed "sayhiId" session, persists it and posts "updateunread".
 * The arguments are ignored and the real method is never called.
 */
public class ISessionModuleUpdateSayHiUnreadPeopleInterceptor  implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
        // This is the same fixed id used for the aggregate session in
        // ISessionModuleMarkSayHiChatSessionAsReadByIdInterceptor.
        String sessionId = "sayhiId";

        ChatSession chatSession = chatSessionStorage.getCachedSession(sessionId);
        chatSession.setUnread(0);

        ChatSession sayHiChatSession = chatSessionStorage.getCachedSession(sessionId);
        if (sayHiChatSession != null) {
            //设置打招呼会话未读条数为0
            sayHiChatSession.setUnread(0);
            chatSessionStorage.updateSession(sayHiChatSession);
        }


        //发布消息, 更新未读数
        Event event = new Event("chatgroup", "updateunread", sayHiChatSession.getId());
        event.setData("chatgroup", sayHiChatSession);
        EventBus.getInstance().post(event);
        return null;
    }
}

/*
 * Handles a proxied call that marks one chat session read by id without invoking the intercepted
 * method. It zeroes the unread count of the cached ChatSession, persists it through
 * SessionManager.updateSession and posts a chatgroup/updateunread event so listeners refresh their
 * counts, then returns true.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ISessionModuleMarkChatSessionAsReadInterceptor  implements InvocationHandler {
    private final static String TAG = ISessionModuleMarkChatSessionAsReadInterceptor.class.getSimpleName();
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);

        String sessionId = (String) objects[0];
        ChatSession session = chatSessionStorage.getCachedSession(sessionId);
        // If getCachedSession returns null for an unknown id, this throws NullPointerException, so
        // nothing is saved or posted.
        session.setUnread(0);

        ChatSession chatSession = chatSessionStorage.getCachedSession(sessionId);
        chatSessionStorage.updateSession(chatSession);

        //发布消息, 更新未读数
        Event event = new Event("chatgroup", "updateunread", chatSession.getId());
        event.setData("chatgroup", chatSession);
        EventBus.getInstance().post(event);
        return true;
    }
}

/*
 * Clears the unread counts of normal chat sessions and then reloads them. After
 * SessionManager.clearChatUnread a bare chatgroup event is posted, then loadSessions streams each
 * ChatSession through a wrapper that forwards it to the caller's callback from the first argument
 * and collects it into the returned list.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ISessionModuleMarkNormalChatSessionAsReadInterceptor  implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
        //先清除未读
        chatSessionStorage.clearChatUnread();

        //发布消息, 更新未读数
        Event event = new Event("chatgroup");
        EventBus.getInstance().post(event);

        ObjectIterationCallback<ChatSession> callback = (ObjectIterationCallback<ChatSession>) objects[0];
        final List<ChatSession> sessions = new ArrayList<>();
        chatSessionStorage.loadSessions(new ObjectIterationCallback<ChatSession>() {
            @Override
            public boolean iterate(ChatSession session) {
                callback.iterate(session);
                sessions.add(session);
                // The caller's return value is ignored, and true is returned for every session.
                return true;
            }
        });
        return sessions;
    }
}

/*
 * Clears the notice unread counts through the static SessionManager.clearNoticeUnread and then
 * reloads the notice sessions. Each one is passed to the caller's callback from the first argument
 * while being collected into the returned list. Unlike the normal-session variant, no event is
 * posted here.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ISessionModuleMarkSayHiChatSessionAsReadInterceptor  implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
            //先清除未读
            SessionManager.clearNoticeUnread();


        ObjectIterationCallback<ChatSession> callback = (ObjectIterationCallback<ChatSession>) objects[0];

        final List<ChatSession> chatSessionEntities = new ArrayList<>();

            chatSessionStorage.loadNoticeSessions(new ObjectIterationCallback<ChatSession>() {
                @Override
                public boolean iterate(ChatSession session) {
                    // Each session reaches the caller's callback before it is added, and the
                    // wrapper returns true regardless of what the callback returned.
                    callback.iterate(session);
                    chatSessionEntities.add(session);
                    return true;
                }
            });

        return chatSessionEntities;
    }
}

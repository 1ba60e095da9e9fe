/*
 * Marks a say-hi chat session read in two steps. First the session named by the first argument,
 * fetched through the static SessionManager.getSession, gets unread 0, is saved and is announced
 * as sayhiupdateunread. Then the cached session with the fixed id sayhiId gets the same treatment
 * and is announced as updateunread. Both events use the chatgroup channel and carry the session,
 * and the handler returns null.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.dao.entity.SessionEntity;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ISessionModuleMarkSayHiChatSessionAsReadByIdInterceptor implements InvocationHandler {
    private final static String TAG = ISessionModuleMarkSayHiChatSessionAsReadByIdInterceptor.class.getSimpleName();

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
                String id = (String) objects[0];
                SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);

                new SessionEntity();

                ChatSession chatSession = SessionManager.getSession(id);
                chatSession.setUnread(0);
                chatSessionStorage.updateSession(chatSession);
                //发布消息, 更新打招呼未读数
                Event event = new Event("chatgroup", "sayhiupdateunread", chatSession.getId());
                event.setData("chatgroup", chatSession);
                EventBus.getInstance().post(event);
        // From here id no longer holds the caller's id, so both lookups below fetch the sayhiId
        // session.
        id = "sayhiId";
            ChatSession sayHiChatSession = chatSessionStorage.getCachedSession(id);
            // If no session is cached under sayhiId, this throws NullPointerException after the
            // first session was already saved and its event posted.
            sayHiChatSession.setUnread(0);

        ChatSession sayhiChatSession = chatSessionStorage.getCachedSession(id);
        chatSessionStorage.updateSession(sayhiChatSession);

        //发布消息, 更新未读数
        Event event1 = new Event("chatgroup", "updateunread", sayhiChatSession.getId());
        event1.setData("chatgroup", sayhiChatSession);
        EventBus.getInstance().post(event1);
        return null;
    }
}

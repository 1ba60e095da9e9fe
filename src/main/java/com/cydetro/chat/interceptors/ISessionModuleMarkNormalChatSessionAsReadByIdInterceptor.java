/*
 * Marks one normal chat session read by the id in the first argument, the same way as the
 * single-session handler: the cached ChatSession gets unread 0, is saved with updateSession and is
 * announced through a chatgroup/updateunread event. The intercepted method is not called and the
 * handler returns null.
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

public class ISessionModuleMarkNormalChatSessionAsReadByIdInterceptor  implements InvocationHandler {
    private final static String TAG = ISessionModuleMarkSayHiChatSessionAsReadByIdInterceptor.class.getSimpleName();
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        String id = (String) objects[0];
        SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
        ChatSession session = chatSessionStorage.getCachedSession(id);
        session.setUnread(0);

        // The session is looked up a second time by the same id, and that result is what gets
        // saved and posted.
        ChatSession chatSession = chatSessionStorage.getCachedSession(id);
        chatSessionStorage.updateSession(chatSession);
        //发布消息, 更新未读数
        Event event = new Event("chatgroup", "updateunread", chatSession.getId());
        event.setData("chatgroup", chatSession);
        EventBus.getInstance().post(event);
        return null;
    }
}

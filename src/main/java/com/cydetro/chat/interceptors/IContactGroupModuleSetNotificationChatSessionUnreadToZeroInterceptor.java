package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Zeroes the unread count of the group notice session and announces the change.
 */
public class IContactGroupModuleSetNotificationChatSessionUnreadToZeroInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException {
        SessionManager sessionStorage = (SessionManager) ServiceLocator.getInstance().getService(SessionManager.class);
        ChatSession session = sessionStorage.getCachedSession("groupnoticeId");
        session.setUnread(0);
        sessionStorage.updateSession(session);

		// The event is posted after updateSession, so listeners see the zeroed count. The session
		// travels under the "chatgroup" key.
		Event refreshSessionEvent = new Event("chatgroup", "updateunread", session.getId());
		refreshSessionEvent.put("chatgroup", session);
		EventBus.getInstance().post(refreshSessionEvent);
        return null;
    }
}

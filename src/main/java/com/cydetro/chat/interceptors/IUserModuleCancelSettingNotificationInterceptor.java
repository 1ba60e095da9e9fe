/*
 * Never calls the target method; instead it aborts the session manager's pending put request, if
 * there is one, and returns null.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.database.ChatSessionManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IUserModuleCancelSettingNotificationInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) {

        ChatSessionManager sessionManager = ChatSessionManager.getInstance2();
        if (sessionManager.putRequest != null) {
            // The loginInProgress flag is set before abort() is called. With no pending request,
            // neither the flag nor the request is touched.
            sessionManager.loginInProgress = true;
            sessionManager.putRequest.abort();
        }
        return null;
    }
}

/*
 * Passes the call through to the target. When the target returns a non-null max visitor time, the
 * time is stored and committed. The value is returned as is.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleGetRecentVisitorsMaxTimeInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Long maxTime = (Long) method.invoke(o, args);

        // A null result leaves the stored max time untouched rather than clearing it.
        if (maxTime != null) {
            RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
            runtimeStorage.setMaxVisitorTime(maxTime);
            runtimeStorage.commit();
        }

        return maxTime;
    }
}

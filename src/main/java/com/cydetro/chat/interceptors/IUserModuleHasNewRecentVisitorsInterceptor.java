/*
 * Asks the target whether there are new recent visitors, stores that answer as the new-visitors
 * flag, commits, and returns the same boolean.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleHasNewRecentVisitorsInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The result is unboxed to boolean, so the target must not return null.
        boolean hasNewVisitors = (boolean) method.invoke(o, args);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        runtimeStorage.setHasNewVisitors(hasNewVisitors);
        runtimeStorage.commit();

        return hasNewVisitors;
    }
}

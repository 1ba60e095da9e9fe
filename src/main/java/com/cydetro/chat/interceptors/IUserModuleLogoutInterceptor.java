/*
 * Forwards the logout call unchanged to the target and returns its result; any exception from the
 * target reaches the caller wrapped in InvocationTargetException.
 */
package com.cydetro.chat.interceptors;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public class IUserModuleLogoutInterceptor implements InvocationHandler {
    private HashSet<String> downloadingResourceIdSet = new HashSet<>();

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(o, args);
    }
}

/*
 * Passes the call straight to the target with the same arguments and returns its result unchanged;
 * any exception from the target reaches the caller wrapped in InvocationTargetException.
 */
package com.cydetro.chat.interceptors;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleDeviceLoginInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(o, args);
    }
}

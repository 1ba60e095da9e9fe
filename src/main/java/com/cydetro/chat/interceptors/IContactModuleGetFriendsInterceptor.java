/*
 * Uses argument 0 as a remote flag: false returns the locally stored friend ids, and true calls
 * the real method and returns its result.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IContactModuleGetFriendsInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        // Argument 0 must be a non-null Boolean, or the unboxing throws.
        boolean remote = (Boolean) objects[0];
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        if (!remote) {
            return runtimeStorage.getFriendUserIds();
        } else {
            return method.invoke(o, objects);
        }
    }
}

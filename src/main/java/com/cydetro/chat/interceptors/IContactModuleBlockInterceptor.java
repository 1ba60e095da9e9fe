/*
 * After the real block call succeeds, the blocked user is removed from the local friend and
 * following lists and the change is committed; it always returns null.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IContactModuleBlockInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        // The real call's return value is discarded, and if it throws, local storage is left
        // untouched.
        method.invoke(o, objects);

        String userId = (String) objects[0];
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

        // Remove from friend list
        runtimeStorage.removeFriendUserId(userId);
        runtimeStorage.removeFollowing(userId);

        runtimeStorage.commit();

        return null;
    }
}

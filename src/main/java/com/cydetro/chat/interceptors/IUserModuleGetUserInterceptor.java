/*
 * Runs the target call only for its side effects, then answers from local user storage, looking up
 * the user whose id is the first argument.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.UserStorage;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleGetUserInterceptor implements InvocationHandler {

    private UserStorage userStorage;

    public IUserModuleGetUserInterceptor() {
        userStorage = (UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        // The target's own return value is discarded; callers get whatever user storage holds for
        // args[0] once the call has finished.
        method.invoke(o, args);

        return userStorage.getUser((String) args[0]);
    }
}

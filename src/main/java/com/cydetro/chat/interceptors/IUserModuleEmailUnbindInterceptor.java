/*
 * Once the target call returns, clears the stored account and password, switches the login type to
 * the Facebook value and commits. It always returns null.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleEmailUnbindInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        method.invoke(o, args);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        // Account, password and login type change together and are persisted in a single commit.
        runtimeStorage.setAccount(null);
        runtimeStorage.setPassword(null);
        runtimeStorage.setLoginType("login_type_facebook");
        runtimeStorage.commit();

        return null;
    }
}

/*
 * After the target method returns, stores the second argument as the new password and commits
 * runtime storage. It returns null instead of the target's result.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleChangePasswordInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        method.invoke(o, args);

        // Index 1 holds the new password. If the target throws, the stored password is left
        // unchanged.
        String newPwd = (String) args[1];

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        runtimeStorage.setPassword(newPwd);
        runtimeStorage.commit();

        return null;
    }
}

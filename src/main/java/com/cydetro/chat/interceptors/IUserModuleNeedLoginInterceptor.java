/*
 * Answers without calling the target: login is needed unless runtime storage marks the current
 * user as an account user.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IUserModuleNeedLoginInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) {

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

        // A null account-user flag counts as not logged in and yields true; only a true flag
        // yields false.
        if (runtimeStorage.isAccountUser() == null || !runtimeStorage.isAccountUser()) {
            return true;
        } else {
            return false;
        }
    }
}

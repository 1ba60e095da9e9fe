/*
 * Runs a password login through the target and applies the response via the shared login handler.
 * When a password was given, it stores the password and sets the email login type, then commits.
 * The target's data map is returned.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleLoginInterceptor extends IUserModuleLoginCommon implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        ParamMap data = (ParamMap) method.invoke(o, args);

        // Here the brief flag is the fourth argument, unlike the Facebook login, where it is the
        // third.
        handleLoginSuccess(data, (boolean) args[3]);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

        String password = (String) args[1];
        // A null password (the second argument) leaves both the stored password and the login type
        // unchanged.
        if (password != null) {
            runtimeStorage.setPassword(password);
            runtimeStorage.setLoginType("login_type_email");
        }

        runtimeStorage.commit();

        return data;
    }
}

/*
 * Fetches the bound login accounts through the target, sets them as the cached user's account
 * list, passes the same list to AppUtils.setBoundAccounts and commits. It returns the list.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.util.AppUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IUserModuleGetUserAccountInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        List<LoginInfo> accounts = (List<LoginInfo>) method.invoke(o, args);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        // setAccounts is called directly on the cached user, so a user must already be stored in
        // runtime storage.
        runtimeStorage.getUser().setAccounts(accounts);
        AppUtils.setBoundAccounts(accounts);
        runtimeStorage.commit();

        return accounts;
    }
}

/*
 * Runs a Facebook bind call, then records the bound account, taken from the first argument, in two
 * places: as the stored Facebook account and as a new facebook-type entry in the cached user
 * profile's account list. It returns the target's Long code.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IUserModuleFacebookBindInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        // The Long code is not inspected, so local state is updated for any value the target
        // returns.
        Long code = (Long) method.invoke(o, args);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        runtimeStorage.setFacebookAccount((String) args[0]);
        UserProfile userProfile = runtimeStorage.getUser();
        List<LoginInfo> accounts = userProfile.getAccounts();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAccount((String) args[0]);
        loginInfo.setType("facebook");
        loginInfo.resetVerify();
        // The entry is appended to the profile's own account list, and the profile is then set
        // back so the commit writes it. A user profile must already be stored for
        // getUser().getAccounts() to work.
        accounts.add(loginInfo);
        runtimeStorage.setUser(userProfile);
        runtimeStorage.commit();

        return code;
    }
}

/*
 * Wraps the miss-id update call. Once the call succeeds, the cached user profile takes the
 * returned time as its update time, each account of type "miss" becomes a "custom" account holding
 * the new id, and storage is committed.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IUserModuleUpdateMissIdInterceptor implements InvocationHandler
{
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The wrapped call runs first; if it throws, InvocationTargetException propagates and the
        // cached profile is left as it was.
        Long now = (Long)method.invoke(proxy, args);

        String missId = (String)args[0];

        RuntimeStorage rs = RuntimeStorage.getInstance();
        UserProfile userProfile = rs.getUser();

        userProfile.setUpdateTime(now);

        List<LoginInfo> loginInfos = userProfile.getAccounts();

        // Every matching entry is rewritten, not just the first; a list with no "miss" entry is
        // stored back unchanged.
        for (int i = 0; i < loginInfos.size(); i++) {
            if (loginInfos.get(i).getType().equals("miss")) {
                loginInfos.get(i).setType("custom");
                loginInfos.get(i).setAccount(missId);
            }
        }

        userProfile.setAccounts(loginInfos);
        RuntimeStorage.getInstance().setUser(userProfile);
        RuntimeStorage.getInstance().commit();

        return now;
    }
}

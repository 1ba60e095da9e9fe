/*
 * Wraps the profile-update call so that, after it succeeds, the cached user profile is overlaid
 * with the same JSON argument, stamped with the returned time and committed to RuntimeStorage.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.UserProfile;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class IUserModuleUpdateProfileInterceptor implements InvocationHandler
{
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        // If the wrapped call throws, the exception propagates before the cached profile is
        // touched.
        Long now = (Long)method.invoke(proxy, args);
        JSONObject obj = (JSONObject)args[0];
        UserProfile userProfile = runtimeStorage.getUser();
        userProfile.fromJson(obj);
        userProfile.setUpdateTime(now);
        runtimeStorage.setUser(userProfile);
        runtimeStorage.commit();
        return now;
    }
}

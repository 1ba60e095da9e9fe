/*
 * Fetches several users through the target as a ParamMap. Each non-null entry is saved to user
 * storage and gets its own refreshuser event. The map is returned unchanged.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.data.ParamMap;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IUserModuleGetUsersByIdsInterceptor implements InvocationHandler {

    private UserStorage userStorage;

    public IUserModuleGetUsersByIdsInterceptor() {
        userStorage = (UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        ParamMap userMap = (ParamMap) method.invoke(o, args);

        // A null map skips all work and is returned as null. Null entries inside the map are
        // skipped as well.
        if (userMap != null) {
            for (int i = 0; i < userMap.size(); i++) {
                // Entries are read by position with getAt, from 0 to size()-1. For example, a map
                // holding three users yields three saves and three events, in map order.
                UserProfile user = (UserProfile) userMap.getAt(i);

                if (user != null) {
                    userStorage.saveUser(user);

                    // Each profile is saved before its event is posted, so storage already holds
                    // it when the event goes out.
                    Event refreshUserEvent = new Event("refreshuser", user.getId());
                    refreshUserEvent.putData("refreshuser", user);
                    EventBus.getInstance().post(refreshUserEvent);
                }
            }
        }

        return userMap;
    }
}

/*
 * Calls the real fans query and saves every returned user into UserStorage, then returns the map
 * unchanged.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class IContactModuleGetFansInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        // The result is cast to Map without checking; a null result skips storage and is returned
        // as null.
        Map<String, User> users = (Map<String, User>) method.invoke(o, objects);
        if (users != null) {
            UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
            Iterator<String> iterator = users.keySet().iterator();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                User user = users.get(userId);
                // Each value is cast to UserProfile, so a map value of another User subtype would
                // throw ClassCastException partway through saving.
                userStorage.saveUser((UserProfile) user);
            }
        }
        return users;
    }
}

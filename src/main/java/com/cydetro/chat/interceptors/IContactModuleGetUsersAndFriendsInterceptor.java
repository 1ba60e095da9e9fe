/*
 * When argument 0 is false, builds the answer from local storage. When it is true, calls the real
 * method and returns its ParamMap unchanged.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IContactModuleGetUsersAndFriendsInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        boolean remote = (Boolean) objects[0];
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        // The local answer copies the remote shape: a ParamMap with "users" holding the followings
        // and "friends" holding the friend id list.
        if (!remote) {
            ParamMap users = runtimeStorage.getFollowings();
            List friends = runtimeStorage.getFriendUserIds();

            ParamMap outgoing = new ParamMap();
            outgoing.put("users", users);
            outgoing.put("friends", friends);
            return outgoing;
        } else {
            // The remote result is passed back as is; the two get calls do not alter it.
            ParamMap result = (ParamMap) method.invoke(o, objects);
            result.get("users");
            result.get("friends");
            return result;
        }
    }
}

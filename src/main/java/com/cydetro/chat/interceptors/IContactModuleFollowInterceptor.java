/*
 * Calls the real follow method and turns the returned ParamMap into a FollowRecord. That record is
 * stored as a following, and the user is also added as a friend when the result says so. It then
 * commits and always returns null.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.FollowRecord;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IContactModuleFollowInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        // The real call runs first, because the result map supplies the follow time, friend flag
        // and location.
        ParamMap resultMap = (ParamMap) method.invoke(o, objects);

        String userId = (String) objects[0];
        ParamMap paramMap = (ParamMap) objects[1];

        paramMap.get("longitude");
        paramMap.get("latitude");
        paramMap.get("locTimeLong");

        // Each key is optional: a missing "followTime", "isfriend", "locTime", "lo" or "la"
        // becomes null on the record instead of throwing.
        Long followTime = resultMap.containsKey("followTime") ? (Long) resultMap.get("followTime") : null;
        Boolean isFriend = resultMap.containsKey("isfriend") ? (Boolean) resultMap.get("isfriend") : null;
        Long locTime = resultMap.containsKey("locTime") ? (Long) resultMap.get("locTime") : null;
        Double lo = resultMap.containsKey("lo") ? (Double) resultMap.get("lo") : null;
        Double la = resultMap.containsKey("la") ? (Double) resultMap.get("la") : null;

        FollowRecord followRecord = new FollowRecord();
        followRecord.setId(userId);
        followRecord.setLongitude(lo);
        followRecord.setLatitude(la);
        followRecord.setLocTime(locTime);
        followRecord.setFollowTime(followTime);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        runtimeStorage.addFollowing(userId, followRecord);
        // Comparing against Boolean.TRUE treats both a missing flag and false as not a friend.
        if (Boolean.TRUE.equals(isFriend)) {
            runtimeStorage.addFriendUserId(userId);
        }
        // Both the following entry and the friend entry are committed together in one call.
        runtimeStorage.commit();

        return null;
    }
}

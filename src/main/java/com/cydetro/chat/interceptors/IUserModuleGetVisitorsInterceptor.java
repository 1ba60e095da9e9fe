/*
 * Fetches the visitor list and clears the new-visitors flag. It raises the stored max visit time
 * to the first entry's time when that is newer, then commits and returns the list.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LocationInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IUserModuleGetVisitorsInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        List<LocationInfo> locationInfos = (List<LocationInfo>) method.invoke(o, args);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

        // The flag is cleared after every successful fetch, whether or not the list is empty.
        runtimeStorage.setHasNewVisitors(false);

        Long tempMaxTime = runtimeStorage.getMaxVisitorTime();
        Long currentMaxTime = tempMaxTime == null ? 0L : tempMaxTime;

        // Only the first entry is compared, so the code treats the list as newest first. A stored
        // null counts as 0. For example, stored 100 with a first visit of 150 stores 150, while a
        // first visit of 90 keeps 100. An empty list leaves the time unchanged, and the list
        // itself must not be null.
        if (!locationInfos.isEmpty() && locationInfos.get(0).getVisitTime() > currentMaxTime) {
            runtimeStorage.setMaxVisitorTime(locationInfos.get(0).getVisitTime());
        }

        runtimeStorage.commit();

        return locationInfos;
    }
}

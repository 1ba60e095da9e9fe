/*
 * Fills the coordinate arguments of the nearby-groups call before forwarding it to the server. A
 * fresh location from LocationHelper is preferred; if none is returned, the longitude and latitude
 * kept in RuntimeStorage are used. If either stored value is missing, the call fails with a
 * FrameworkException instead of reaching the server.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.LocationHelper;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个 IContactGroupModule.getNearbyContactGroups 的AOP程序
 * <p>正常情况下，每次刷新都将调用用地理位置的方法，计算新的经纬度
 * <p>否则，复用就的经纬度
 */
public class IContactGroupModuleGetNearbyContactGroupsInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {

        Double[] loc =
                LocationHelper.getInstance().getLocation(true);
        if (loc != null) {
            // args[0] is the slot the fallback fills with longitude and args[1] the latitude slot;
            // any values the caller passed are overwritten in place.
            args[0] = loc[0];
            args[1] = loc[1];
        } else {
            // 失败
            // 去拿 RuntimeStorage 里面的地址
            RuntimeStorage storage = RuntimeStorage.getInstance();
            Double longitude = storage.getLongitude();
            Double latitude = storage.getLatitude();
            if (longitude != null && latitude != null) {
                args[0] = longitude;
                args[1] = latitude;
            } else {
                // 定位失败
                throw new FrameworkException(
                        213,
                        "locate from get contactgroup failed");
            }
        }
        return method.invoke(proxy, args);
    }
}

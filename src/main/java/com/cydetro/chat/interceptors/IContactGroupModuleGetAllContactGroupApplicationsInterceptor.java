/*
 * Loads stored contact-group applications starting from a date, up to a limit, and returns them as
 * a ParamMap keyed by application id. The manager feeds each loaded object to a callback, which
 * casts it to NearbyUser and adds it to the map. The wrapped method itself is not called.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.model.NearbyUser;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IContactGroupModuleGetAllContactGroupApplicationsInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException {

        // args[0] is the start date and args[1] the limit. A null limit fails when it is unboxed
        // to int.
        Long fromDate = (Long)args[0];
        int limit = (Integer)args[1];

        ContactGroupApplicationManager manager =
                (ContactGroupApplicationManager)ServiceLocator.getInstance().getService(
                        ContactGroupApplicationManager.class);

        final ParamMap applicationMap = new ParamMap();

        // 加入加载回调, 遍历取得的所有的加好友的申请对象
        manager.loadContactGroupApplications(new ObjectIterationCallback(){

            @Override
            public boolean iterate(Object obj) {
                NearbyUser invite = (NearbyUser)obj;
                // The map is keyed by id, so a repeated id keeps the last object loaded.
                applicationMap.put(invite.getId(), invite);
                // The callback returns true for every object it receives.
                return true;
            }
        }, fromDate, limit);

        return applicationMap;
    }
}

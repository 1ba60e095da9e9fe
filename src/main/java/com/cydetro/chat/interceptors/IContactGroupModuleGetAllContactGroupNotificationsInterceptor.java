/*
 * Loads stored contact-group notifications from a start date, up to a limit, from
 * ContactGroupNoticeCache. It collects them into a ParamMap keyed by notice id. The cache passes
 * each loaded item to a callback; null items are skipped. The wrapped method is not invoked.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.model.ChatItem;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IContactGroupModuleGetAllContactGroupNotificationsInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException {

        // args[0] gives the start date and args[1] the limit; the limit is unboxed, so a null
        // value throws.
        Long fromDate = (Long)args[0];
        int limit = (Integer)args[1];

        ContactGroupNoticeCache cache = (ContactGroupNoticeCache)ServiceLocator.getInstance().getService(ContactGroupNoticeCache.class);

        final ParamMap notificationMap = new ParamMap();

        cache.loadNotices(new ObjectIterationCallback(){

            @Override
            public boolean iterate(Object obj) {
                ChatItem notice = (ChatItem)obj;
                if (notice != null)
                    notificationMap.put(notice.getId(), notice);
                // True is returned for every item, null or not.
                return true;
            }
        }, fromDate, limit);

        return notificationMap;
    }
}

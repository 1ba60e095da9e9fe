package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.LikeNoticeCache;
import com.bradavia.exception.FrameworkException;
import chat.log.ObjectIterationCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of stored like notices, newest first. objects holds lastTime (Long, 0 for the
 * first page), the caller's callback and the page size (Integer).
 */
public class IMomentModuleQueryLikeNoticesInterceptor implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] objects) throws FrameworkException {
		LikeNoticeCache likeNoticeCache = (LikeNoticeCache) ServiceLocator.getInstance().getService(LikeNoticeCache.class);
		Long lastTime = (Long) objects[0];
		final ObjectIterationCallback callback = (ObjectIterationCallback) objects[1];
		int limit = (Integer) objects[2];
		final List<Object> result = new ArrayList<Object>();
		likeNoticeCache.loadLikeNoticesBefore(new ObjectIterationCallback() {
			@Override
			public boolean iterate(Object object) {
				callback.iterate(object);
				result.add(object);
				return true;
			}
		}, lastTime, limit);
		return result;
	}
}

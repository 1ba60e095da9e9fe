/*
 * Forwards a reorder call to the target, then saves the first argument, a list of sticker names in
 * their new order, as the stored sticker list. It returns null whatever the target returned.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IStickerModuleReorderMyStickerInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        method.invoke(o, args);

        List<String> stickers = (List<String>) args[0];

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        // The list is stored only after the target call returns, so if the target throws, the
        // saved order stays as it was.
        runtimeStorage.setMyStickers(stickers);
        runtimeStorage.commit();

        return null;
    }
}

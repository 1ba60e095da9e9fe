/*
 * Wraps a sticker-removal call as a reflective proxy handler. It runs the target method first, and
 * only if that returns true does it delete the sticker's cached files and drop the sticker from
 * the stored sticker list and from sticker storage. The sticker name is taken from the first
 * argument.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IStickerModuleRemoveMyStickerInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        // The result is unboxed to boolean, so the target must return a non-null Boolean. An
        // exception from the target arrives wrapped in InvocationTargetException and skips all
        // cleanup.
        boolean success = (boolean) method.invoke(o, args);

        if (success) {
            String stickerName = (String) args[0];

            // Both cache files sit under suits/<name>/. For example, the name cat gives
            // suits/cat/complete.temp and suits/cat/cat.zip. A file that does not exist is
            // skipped.
            String completeTempPath = AppUtils.getCachePath("suits/" + stickerName + "/" + "complete.temp");
            File completeTempFile = new File(completeTempPath);
            if (completeTempFile.exists()) {
                completeTempFile.delete();
            }

            String stickerZipPath = AppUtils.getCachePath("suits/" + stickerName + "/" + stickerName + ".zip");
            File stickerZipFile = new File(stickerZipPath);
            if (stickerZipFile.exists()) {
                stickerZipFile.delete();
            }

            StickerStorage stickerStorage = (StickerStorage) ServiceLocator.getInstance().getService(StickerStorage.class);

            RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
            List<String> stickers = runtimeStorage.getMyStickers();
            // Storage cleanup runs only when the name is in the saved list, so a name absent from
            // it leaves sticker storage untouched. The list is written back and committed before
            // the sticker is removed from storage.
            if (stickers != null && stickers.contains(stickerName)) {
                stickers.remove(stickerName);
                runtimeStorage.setMyStickers(stickers);
                runtimeStorage.commit();

                stickerStorage.removeSticker(stickerName);
            }
        }

        return success;
    }
}

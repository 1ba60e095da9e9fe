/*
 * Reports whether a suit is fully downloaded by checking that suits/<suit>/complete.temp exists as
 * a regular file. That marker is created by the zip download handler and deleted when a refresh
 * drops the suit. A null suit name gives false, and the real method is never called.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IStickerModuleIsDownloadedInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] objects) {
        String suitName = (String) objects[0];
        boolean result = false;
        if (suitName != null) {
            String tempFilePath = AppUtils.getCachePath("suits/"+suitName+"/complete.temp");
            File tempFile = new File(tempFilePath);
            if (tempFile.exists() && tempFile.isFile()) {
                result = true;
            }
        }
        return result;
    }
}

/*
 * Downloads a visitor resource into a storage path chosen by type and id. Within this class, the
 * shared blocked-id set is guarded by synchronized blocks so that only one call works on an id at
 * a time. Only the call that claims the id downloads, and it posts a "download" event.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;
import chat.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class IDownloadModuleVisitorDownloadInterceptor implements InvocationHandler {

    private static final String TAG = IDownloadModuleVisitorDownloadInterceptor.class.getSimpleName();

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IOException, IllegalAccessException, InvocationTargetException {
        // Argument 0 is the storage type and argument 1 is the resource id; both go into
        // AppUtils.getStoragePath.
        String type = (String) objects[0];
        String resourceId = (String) objects[1];

        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        HashSet<String> blockedIds = chatSessionManager.getBlockedIds();

        // A null id throws here, before any claim, so no event is posted.
        if (resourceId == null) {
            throw new FrameworkException(23, "");
        }
        // A download already in progress for this id is left alone
        boolean claimed;
        synchronized (blockedIds) {
            // add returns false when the id is already present, so the check and the insert happen
            // as one step under the lock.
            claimed = blockedIds.add(resourceId);
        }
        // A call that did not claim the id returns null at once, and posts no event.
        if (claimed) {

            try {
                String cachePath = AppUtils.getStoragePath(type, resourceId);
                File file = new File(cachePath);
                if (!file.exists() || !file.isFile()) {
                    Logger.info(TAG, "Download resourceId " + resourceId + " method " + method);
                    byte[] bytes = (byte[]) method.invoke(o, objects);
                    // The bytes are written to a ".temp" file and renamed afterwards, so the
                    // exists check never accepts a partial download.
                    String tempPath = cachePath + ".temp";
                    File tempFile = new File(tempPath);
                    OutputStream outputStream = FileUtils.openOutputStream(tempFile);
                    try {
                        IOUtils.write(bytes, outputStream);
                    } finally {
                        outputStream.close();
                    }

                    AppUtils.renameFile(cachePath, tempFile);

                    Logger.info(TAG, "ResourceId " + resourceId + " is downloaded to " + cachePath + " size " + (bytes == null ? 0 : bytes.length));
                }
            } finally {
                // The id is released under the same lock used to claim it, even when the download
                // or write throws.
                synchronized (blockedIds) {
                    blockedIds.remove(resourceId);
                }

                // Unlike the other download handlers, this event has no "download_result", and it
                // is posted after both success and failure.
                Event event = new Event("download", resourceId);
                event.put("download", resourceId);
                EventBus.getInstance().post(event);
            }
        }

        return null;
    }
}

/*
 * Downloads a general resource into its cache path and reports DOWNLOADED, ALREADY_EXISTS,
 * IN_PROGRESS or FAILED in a "download" event. Ids in progress are tracked in the blocked-id set
 * shared through ChatSessionManager, and the method always returns null.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.constants.SendState;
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

public class IDownloadModuleDownloadInterceptor implements InvocationHandler {

    private static final String TAG = IDownloadModuleDownloadInterceptor.class.getSimpleName();

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IOException, IllegalAccessException, InvocationTargetException {
        // FAILED is the default, so an exception anywhere in the try block is still reported in
        // the finally event.
        Integer state = SendState.FAILED;

        String resourceId = (String) objects[0];

        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        HashSet<String> blockedIds = chatSessionManager.getBlockedIds();
        boolean claimed = false;

        try {
            if (resourceId == null) {
                // A null id throws, and the event is still posted, carrying a null id and FAILED.
                throw new FrameworkException(23, "");
            } else if (blockedIds.contains(resourceId)) {
                // An id already in the set is not downloaded again, and because this call never
                // claimed it, it will not remove it.
                state = SendState.IN_PROGRESS;
            } else {
                // claimed is set right after the insert, so the finally block releases the id on
                // every later path, including exceptions.
                blockedIds.add(resourceId);
                claimed = true;

                String cachePath = AppUtils.getCachePath(resourceId);
                File file = new File(cachePath);
                // An existing regular file skips the network call and is reported as
                // ALREADY_EXISTS.
                if (!file.exists() || !file.isFile()) {
                    Logger.info(TAG, "Download resourceId " + resourceId + " method " + method);
                    byte[] bytes = (byte[]) method.invoke(o, objects);
                    // The file is written to a ".temp" sibling and then renamed into place, so
                    // readers of cachePath never see a half-written file.
                    String tempPath = cachePath + ".temp";
                    File tempFile = new File(tempPath);
                    OutputStream outputStream = FileUtils.openOutputStream(tempFile);
                    try {
                        IOUtils.write(bytes, outputStream);
                    } finally {
                        outputStream.close();
                    }

                    AppUtils.renameFile(cachePath, tempFile);

                    state = SendState.DOWNLOADED;

                    Logger.info(TAG, "ResourceId " + resourceId + " is downloaded to " + cachePath + " size " + (bytes == null ? 0 : bytes.length));
                } else {
                    state = SendState.ALREADY_EXISTS;
                    // Success already
                }
            }
        } finally {
            // Only the claiming call removes the id, so an IN_PROGRESS call leaves another
            // download's entry alone.
            if (claimed) {
                blockedIds.remove(resourceId);
            }

            // The final state is posted under "download_result" together with the id, whatever the
            // outcome.
            Event event = new Event("download", resourceId);
            event.put("download", resourceId);
            event.put("download_result", state);
            EventBus.getInstance().post(event);
        }

        return null;
    }
}

package com.cydetro.chat.interceptors;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 表情包扩展内容拦截
 */

public class IStickerModuleDownloadStickerFileAboutStoreInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IOException, IllegalAccessException, InvocationTargetException {
        String suitName = (String) objects[0];
        String fileName = (String) objects[1];
        String suitAndStickerAndType = suitName + fileName;

        //是否在下载中
        HashSet<String> blockedIds = ChatSessionManager.getInstance2().getBlockedIds();
        //desc: 额外参数检查放这里
        if (fileName == null) {
            throw new FrameworkException(23, "");
        }
        // With a null suitName only the file path is checked. A fileName that resolves outside the
        // suits folder fails with code 23 before the key set is touched.
        if ((suitName != null && !isInSuitsFolder(AppUtils.getCachePath("suits/" + suitName)))
                || !isInSuitsFolder(AppUtils.getCachePath("suits/" + suitName + "/" + fileName))) {
            throw new FrameworkException(23, "");
        }

        // If the key is already present, the call returns null without downloading or posting.
        if (!blockedIds.contains(suitAndStickerAndType)) {
            blockedIds.add(suitAndStickerAndType);
            try {
                String suitPicCachePath = AppUtils.getCachePath("suits/"+suitName+"/" + fileName);
                File suitPicFile = new File(suitPicCachePath);

                if (!suitPicFile.exists() || !suitPicFile.isFile()) {
                    //调用真实方法下载文件数据
                    byte[] fileData = (byte[])method.invoke(o, objects);
                    // The finished file appears under its final name only through
                    // AppUtils.renameFile, and the existence check reads only that final path.
                    File tempFile = FileUtils.getFile(suitPicCachePath + ".temp");
                    OutputStream outputStream = FileUtils.openOutputStream(tempFile);
                    IOUtils.write(fileData, outputStream);
                    outputStream.close();
                    AppUtils.renameFile(suitPicCachePath, tempFile);

                    if (suitName != null) {
                        // The .nomedia marker here sits at the suit root, not in a stickers
                        // subfolder. It is created only after a fresh download for a non-null
                        // suit.
                        String suitCachePath = AppUtils.getCachePath("suits/" + suitName + "/.nomedia");
                        File suitFile = new File(suitCachePath);
                        if (!suitFile.exists()) {
                            suitFile.createNewFile();
                        }
                    }

                }

            }finally {
                //下载结束后移除当前下载队列(有可能异常或结束)
                blockedIds.remove(suitAndStickerAndType);


                //发布消息, 通知文件下载结束
                Event event = new Event("download", suitName, fileName);
                // The event is posted even when the real method or a file write threw, so
                // listeners must not assume the file exists.
                event.setData("download", suitName);
                EventBus.getInstance().post(event);
            }
        }
        return null;
    }

    private static boolean isInSuitsFolder(String path) {
        try {
            String base = new File(AppUtils.getCachePath("suits/")).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}

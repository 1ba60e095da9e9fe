/*
 * Downloads one sticker of a suit into the cache at suits/<suit>/stickers/<sticker>, skipping the
 * download when that file already exists. Names are first validated so the resolved paths stay
 * under the suits cache folder. A shared set of in-progress keys from ChatSessionManager then
 * turns away a call whose suit and sticker are already being handled. The real method supplies the
 * bytes, and once an attempt has started a download event for the suit is posted whether it
 * succeeds or fails.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import chat.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashSet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class IStickerModuleDownloadSingleStickerInterceptor  implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {

        String suitName = (String) objects[0];
        String stickerName = (String) objects[1];
        // This is the key for the in-progress set; Java concatenation turns a null suitName into
        // the text null, so suit null and sticker smile give the key nullsmile.
        String suitAndStickerName = suitName + stickerName;
        //是否在下载中
        HashSet<String> blockedIds = ChatSessionManager.getInstance2().getBlockedIds();
        //desc: 额外参数检查放这里
        if (stickerName == null) {
            throw new FrameworkException(23, "");
        }
        // Only the sticker path is checked when suitName is null. Both checks compare canonical
        // paths, so a name such as ../x that resolves outside suits/ fails with code 23 before any
        // state changes.
        if ((suitName != null && !isInSuitsFolder(AppUtils.getCachePath("suits/" + suitName)))
                || !isInSuitsFolder(AppUtils.getCachePath("suits/" + suitName + "/stickers/" + stickerName))) {
            throw new FrameworkException(23, "");
        }

        // A key already present means another call holds this sticker; this call then returns null
        // without downloading or posting an event.
        if (!blockedIds.contains(suitAndStickerName)) {
            blockedIds.add(suitAndStickerName);
            try {
                String stickerCachePath = AppUtils.getCachePath("suits/"+suitName+"/stickers/" + stickerName);
                File stickerFile = new File(stickerCachePath);

                if (!stickerFile.exists() || !stickerFile.isFile()) {
                    //调用真实方法下载文件数据
                    byte[] fileData = (byte[])method.invoke(o, objects);

                    // Bytes go to a .temp sibling and are then passed to AppUtils.renameFile with
                    // the final path. The existence check above looks only at the final path, so a
                    // leftover .temp file never counts as a finished download.
                    File tempFile = FileUtils.getFile(stickerCachePath + ".temp");
                    OutputStream outputStream = FileUtils.openOutputStream(tempFile);
                    try {
                        IOUtils.write(fileData, outputStream);
                    } finally {
                        outputStream.close();
                    }
                    AppUtils.renameFile(stickerCachePath, tempFile);
                    if (suitName != null) {
                        String suitCachePath = AppUtils.getCachePath("suits/" + suitName + "/stickers/.nomedia");
                        File suitFile = new File(suitCachePath);
                        if (!suitFile.exists()) {
                            suitFile.createNewFile();
                        }
                    }

                }

            } catch (Exception e) {
                // Any failure, including the reflective call and the file writes, is logged and
                // rethrown as code 334; the finally block still runs.
                e.printStackTrace();
                Logger.error(IStickerModuleDownloadSingleStickerInterceptor.class.getSimpleName(), "download sticker failed");
                throw new FrameworkException(334, "download sticker failed");
            }finally {
                //下载结束后移除当前下载队列(有可能异常或结束)
                blockedIds.remove(suitAndStickerName);
                //发布消息, 通知表情下载结束
                Event event = new Event("download", suitName, stickerName);
                event.setData("download", suitName);
                EventBus.getInstance().post(event);
            }
        }
        return null;
    }

    /**
     * Returns true only when the path's canonical form starts with the canonical suits/ folder
     * plus a separator. The trailing separator stops a sibling folder such as suits2 from
     * matching, and any IOException counts as outside.
     */
    private static boolean isInSuitsFolder(String path) {
        try {
            String base = new File(AppUtils.getCachePath("suits/")).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}

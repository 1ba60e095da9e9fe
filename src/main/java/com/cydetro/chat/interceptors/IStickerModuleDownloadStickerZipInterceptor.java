/*
 * Downloads and unpacks a whole sticker suit as a zip, then registers it locally. A StickerInfo
 * without an id is first completed from the stored suit found by name through the command center,
 * and the suit name is then validated against the suits cache folder. If no flag value names the
 * suit and the complete.temp marker is absent, the real method's bytes are written as <name>.zip,
 * unzipped, marked complete, saved to StickerStorage, added to the RuntimeStorage list of my
 * stickers and announced with a sticker/downloadfinish event. Failures inside the download are
 * mapped to codes 332 or 333.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class IStickerModuleDownloadStickerZipInterceptor  implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        StickerStorage stickerStorage = (StickerStorage) ServiceLocator.getInstance().get(StickerStorage.class);
        StickerInfo sticker = (StickerInfo) objects[0];

        String id = sticker.getId();
        String stickerName = sticker.getStickerName();

        // Only a sticker without an id triggers the lookup; one with an id goes straight to
        // validation.
        if (id == null) {
            Command command = new Command("IStickerModule", "getStickerSuitByName", stickerName);
            CommandCenter commandCenter = CommandCenter.getInstance();
            CommandResult result = commandCenter.dispatch(command);
            //拿到之前保存的表情包信息,走下面的流程
            switch (result.getCode()) {
                // Copies the stored fields into the caller's StickerInfo, which is the object
                // saved to StickerStorage later.
                case CommandResultType.SUCCESS:
                    StickerInfo stickerInfo = (StickerInfo) result.getValue();

                    sticker.setId(stickerInfo.getId());
                    sticker.setCreateTime(stickerInfo.getCreateTime());
                    sticker.setRecommendTime(stickerInfo.getRecommendTime());
                    sticker.setUpdateTime(stickerInfo.getUpdateTime());
                    sticker.setStickerType(stickerInfo.getStickerType());
                    sticker.setDescription(stickerInfo.getDescription());
                    sticker.setDisplayName(stickerInfo.getDisplayName());
                    sticker.setStickerLevel(stickerInfo.getStickerLevel());
                    sticker.setStickerCount(stickerInfo.getStickerCount());
                    break;
                // Result codes other than SUCCESS and FAILURE fall through, leaving id null and
                // continuing with the download.
                case CommandResultType.FAILURE:
                    throw new FrameworkException(333, "get sticker failed");
            }
        }

        // The map is only read here: a suit name found among its values makes the call return null
        // with no download or event.
        Map<String, String> flags = ChatSessionManager.getInstance2().getFlags();
        //desc: 额外参数检查放这里
        if (stickerName == null) {
            throw new FrameworkException(333, "");
        }
        // Both the suit folder and its zip path must resolve under suits/; otherwise code 333 is
        // thrown before any file is touched.
        if (!isInSuitsFolder(AppUtils.getCachePath("suits/" + stickerName))
                || !isInSuitsFolder(AppUtils.getCachePath("suits/" + stickerName + "/" + stickerName + ".zip"))) {
            throw new FrameworkException(333, "");
        }

        if (!flags.containsValue(stickerName)) {
            try {

                String stickerZipCachePath = AppUtils.getCachePath("suits/"+stickerName+"/"+ stickerName + ".zip");
                String stickerTmpCachePath = AppUtils.getCachePath("suits/"+stickerName+ "/complete.temp");
                File stickerTmpFile = new File(stickerTmpCachePath);

                // complete.temp marks a suit as fully downloaded and unpacked. When it exists as a
                // regular file nothing below runs and null is returned.
                if (!stickerTmpFile.exists() || !stickerTmpFile.isFile()) {
                    //调用真实方法下载表情包数据
                    byte[] fileData = (byte[])method.invoke(o, objects);
                    File tempFile = FileUtils.getFile(stickerZipCachePath + ".temp");
                    OutputStream outputStream = FileUtils.openOutputStream(tempFile);
                    try {
                        IOUtils.write(fileData, outputStream);
                    } finally {
                        outputStream.close();
                    }
                    // The zip is written to a .temp file and handed to AppUtils.renameFile with
                    // the final zip path before unzip reads it.
                    AppUtils.renameFile(stickerZipCachePath, tempFile);
                    //解压
                    AppUtils.unzip(stickerZipCachePath, AppUtils.getCachePath("suits/"+stickerName+"/"));
                    //记录, 表情包已经下载完成
                    if (!stickerTmpFile.exists()) {
                        stickerTmpFile.createNewFile();
                    }

                    String suitCachePath = AppUtils.getCachePath("suits/" + stickerName + "/stickers/.nomedia");
                    File suitFile = new File(suitCachePath);
                    if (!suitFile.exists()) {
                        suitFile.createNewFile();
                    }

                    //保存表情主体
                    if (!stickerStorage.containsSticker(stickerName)) {
                        stickerStorage.saveSticker(sticker);
                    }


                    RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
                    List<String> myStickers = runtimeStorage.getMyStickers();
                    // A missing list is replaced by a new one, which is stored only if the name is
                    // added below.
                    if (myStickers == null) {
                        myStickers = new ArrayList<String>();
                    }

                    String stickerKey = sticker.getStickerName();

                    if (stickerKey != null) {
                        // Duplicates are skipped, so repeated downloads of one suit leave a single
                        // name, and commit runs only when the list changed.
                        if (!myStickers.contains(stickerKey)) {
                            myStickers.add(stickerKey);
                            runtimeStorage.setMyStickers(myStickers);
                            runtimeStorage.commit();
                        }
                    }

                    //发布
                    Event event = new Event("sticker", "downloadfinish", stickerName);
                    // Posted only after a fresh download; a suit already marked complete produces
                    // no event.
                    EventBus.getInstance().post(event);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // method.invoke wraps the real method's exception in InvocationTargetException, so
                // getCause reaches it. For example, a FrameworkException with code 555 from the
                // real call becomes code 333, while an IOException from writing, whose cause is
                // not a FrameworkException, becomes 332. The 333 errors thrown before the try
                // propagate unchanged.
                FrameworkException frameworkException = e.getCause() instanceof FrameworkException
                        ? (FrameworkException) e.getCause() : null;
                if (frameworkException != null) {
                    int code = frameworkException.getCode();
                    if (code == 333 || code == 555) {
                        throw new FrameworkException(333, "get sticker failed");
                    }
                }
                throw new FrameworkException(332, "");
            }
        }
        return null;
    }

    /**
     * Same canonical-path test as the other sticker handlers: it returns true only for paths under
     * suits/ plus a separator, and false on IOException.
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

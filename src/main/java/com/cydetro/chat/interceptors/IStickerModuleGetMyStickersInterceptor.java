/*
 * Returns the caller's downloaded stickers as a ParamMap keyed by suit name. When the first
 * argument is true, the real method fetches the server map and local storage is synchronised with
 * it. Suits only on the server are saved and added to the RuntimeStorage name list, while suits
 * only stored locally are dropped from that list, lose their complete.temp marker and are removed
 * from storage. With false the stored map is used unchanged, and the result keeps only listed
 * names, or the whole map when the list is empty.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取本地表情列表
 */

public class IStickerModuleGetMyStickersInterceptor  implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IllegalAccessException, InvocationTargetException {


        StickerStorage stickerStorage = (StickerStorage) ServiceLocator.getInstance().get(StickerStorage.class);
        List<String> myStickerNames = RuntimeStorage.getInstance().getMyStickers();

        //如果本地的没有表情数据, 就新建
        if (myStickerNames == null) {
            myStickerNames = new ArrayList<String>();
        }

        ParamMap allStickers;
        if ((boolean)objects[0]) {
            allStickers = (ParamMap) method.invoke(o, objects);
            // A null server result skips all syncing and, through the check below, makes the
            // handler return null.
            if (allStickers != null) {
                ParamMap allStickersCache = stickerStorage.getStickers();

                //服务器存在, 本地不存在, 本地添加
                for (int i = 0; i < allStickers.size(); i++) {
                    StickerInfo stickerInfo = (StickerInfo) allStickers.valueAt(i);
                    if (stickerInfo != null) {
                        String stickerName = stickerInfo.getStickerName();
                        // Suits already stored are left as they are; only new names are saved and
                        // appended to the list.
                        if (!allStickersCache.containsKey(stickerName)) {
                            //保存表情信息
                            stickerStorage.saveSticker(stickerInfo);
                            if (!myStickerNames.contains(stickerName)) {
                                myStickerNames.add(stickerName);
                            }
                        }
                    }
                }

                //服务器不存在, 本地存在, 本地删除
                List<String> deleteNames = new ArrayList<String>();
                // Names to delete are collected in this pass and removed from storage in a
                // separate pass after it.
                for (int i = 0; i < allStickersCache.size(); i++) {
                    StickerInfo stickerInfo = (StickerInfo) allStickersCache.valueAt(i);
                    if (stickerInfo != null) {
                        String stickerName = stickerInfo.getStickerName();
                        if (!allStickers.containsKey(stickerName)) {
                            deleteNames.add(stickerName);
                            if (myStickerNames.contains(stickerName)) {
                                myStickerNames.remove(stickerName);
                            }

                            //移除下载完成的标记文件
                            String tempFilePath = AppUtils.getCachePath("suits/"+stickerName+"/complete.temp");
                            File tempFile = new File(tempFilePath);
                            // Deleting the marker makes IStickerModuleIsDownloadedInterceptor
                            // report false and lets the zip download run again for this suit.
                            if (isInSuitsFolder(tempFilePath) && tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    }
                }

                //删除表情信息
                for (int i = 0; i < deleteNames.size(); i++) {
                    stickerStorage.removeSticker(deleteNames.get(i));
                }
                // The list is saved and committed after every refresh that got a server map, even
                // when nothing changed.
                RuntimeStorage.getInstance().setMyStickers(myStickerNames);
                RuntimeStorage.getInstance().commit();
            }

        }else {
            allStickers = stickerStorage.getStickers();
        }

        ParamMap result;
        // Example: server {a,b}, stored {b,c}, list [c]. Here a is saved and listed, and c is
        // unlisted and removed, so the list becomes [a] and the result holds only a; b stays
        // stored but is left out because it is not listed.
        if (allStickers != null && myStickerNames != null && myStickerNames.size() != 0) {
            //装填数据
            result = new ParamMap();
            for (int i = 0; i < myStickerNames.size(); i++) {
                String stickerName = myStickerNames.get(i);
                if (stickerName != null && allStickers.get(stickerName) != null) {
                    result.put(stickerName, allStickers.get(stickerName));
                }
            }
        }else {
            // An empty name list returns every sticker in allStickers, not an empty map.
            result = allStickers;
        }
        return result;
    }

    /**
     * True only for paths whose canonical form lies under suits/ plus a separator, so only markers
     * inside that folder are deleted; false on IOException.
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

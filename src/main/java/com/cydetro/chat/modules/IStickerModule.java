/*
 * Declares sticker operations: listing owned and store sticker suits, downloading suits and single
 * files, and removing and reordering owned suits.
 */
package com.cydetro.chat.modules;

import com.cydetro.chat.model.StickerInfo;
import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import java.util.List;

public abstract interface IStickerModule extends IModule {

    public abstract ParamMap getMyStickers(Boolean forceUpdate) ;


    public abstract ParamMap getStickerSuitsFromStore(Integer offset, Integer limit);

    public abstract StickerInfo getStickerSuitByName(String stickerSuitName);

    /**
     * The download calls return file content as byte arrays, and a zip download is cancelled by
     * suit name alone.
     */
    public abstract byte[] downloadStickerZip(StickerInfo stickerInfo);
    public abstract void cancelDownloadStickerZip(String stickerSuitName);
    public abstract byte[] downloadStickerFileAboutStore(String stickerSuitName, String fileName);
    public abstract byte[] downloadSingleSticker(String stickerSuitName, String stickerFileName);
    /**
     * These results are boxed Boolean values and can be null, unlike a primitive boolean.
     */
    public abstract Boolean isDownloaded(String stickerSuitName);

    public abstract Boolean removeMySticker(String stickerSuitName);

    public abstract void reorderMySticker(List stickers);
}

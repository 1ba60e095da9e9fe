/*
 * Keeps sticker sets in a database table and mirrors them in an in-memory map keyed by sticker
 * name. Saves and removals write the table first and then update the map under a static lock
 * shared by every instance. getStickers fills the map from the whole table once, and sets loaded
 * afterwards. From then on findSticker answers from the map; before that, it queries the table by
 * name. containsSticker only checks what the map already holds and never triggers a load.
 */
package com.cydetro.chat.config;

import chat.locator.DaoInitializer;

import com.cydetro.chat.dao.entity.StickerSetRecord;
import com.cydetro.chat.dao.schema.StickerTable;
import com.cydetro.chat.model.StickerInfo;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.util.List;

public class StickerStorage extends DaoInitializer {
	/**
	 * Zero-length array used purely as a monitor; being static, it is shared by every
	 * StickerStorage instance.
	 */
	private static int[] lock = new int[0];
	private ParamMap stickers = new ParamMap();
	// 表中保存的数据是否已经加载到缓存中？
	private boolean loaded = false;

	// 保存单个表情包信息
	public final void saveSticker(final StickerInfo sticker)
			throws FrameworkException {
		// 将内存对象保存到数据库中
		StickerTable stickerTable = (StickerTable) requireDao(StickerTable.class);
		// The database insert runs before the map is touched, so if insert throws, the cache is
		// left unchanged.
		StickerSetRecord stickerRecord = new StickerSetRecord();
		stickerRecord.copyFrom(sticker);
		stickerTable.insert(stickerRecord);
		// 将内存对象添加到缓存中
		synchronized (lock) {
			// A second sticker with the same name replaces the earlier map entry.
			stickers.put(sticker.getStickerName(), sticker);
		}
	}

	// 删除一个表情包
	public final synchronized void removeSticker(String sticker)
			throws FrameworkException {
		// 将数据库中的对象删除掉
		StickerTable stickerTable = (StickerTable) requireDao(StickerTable.class);
		stickerTable.delete("stickerName=?", new String[] { sticker });
		// 将缓存中的对象删除掉
		synchronized (lock) {
			stickers.remove(sticker);
		}
	}

	// 返回所有的表情包信息
	public final ParamMap getStickers() throws FrameworkException {
		synchronized (lock) {
			// The flag is set only after the loop finishes, so a query failure leaves it false and
			// the next call retries the full load.
			if (!loaded) {
				StickerTable stickerTable = (StickerTable) requireDao(StickerTable.class);
				List<StickerSetRecord> result2 = (List<StickerSetRecord>) stickerTable
						.query("SELECT * FROM STICKER_V_1", null, null);
				for (int i = 0; i < result2.size(); i++) {
					StickerSetRecord stickerSetRecord = result2.get(i);
					if (stickerSetRecord != null) {
						StickerInfo sticker = stickerSetRecord.toStickerPack();
						// Rows whose converted sticker has no name are skipped, because the name
						// is the map key.
						if (sticker.getStickerName() != null) {
							stickers.put(sticker.getStickerName(), sticker);
						}
					}
				}
				loaded = true;
			}
			return this.stickers;
		}
	}

	// 判断指定的表情包是否已经加载到缓存中
	public final Boolean containsSticker(String pack) {
		Boolean flag = false;
		if (stickers.containsKey(pack)) {
			flag = true;
		}
		return flag;
	}

	public final StickerInfo findSticker(String sticker) {
		try {
			// Before the first full load, this queries one name and returns the first matching row
			// without caching it. A FrameworkException is printed and ends in a null return.
			if (loaded) {
				return (StickerInfo) this.stickers.get(sticker);
			} else {
				StickerTable stickerTable = (StickerTable) requireDao(StickerTable.class);
				List<StickerSetRecord> result = (List<StickerSetRecord>) stickerTable
						.query("SELECT * FROM STICKER_V_1 WHERE stickerName=?",
								new String[] { sticker }, null);
				if (!result.isEmpty()) {
					return result.get(0).toStickerPack();
				}
			}
		} catch (FrameworkException e) {
			e.printStackTrace();
		}
		return null;
	}
}

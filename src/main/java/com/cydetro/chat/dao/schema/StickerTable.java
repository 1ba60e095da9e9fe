/*
 * Creates STICKER_V_1 if it is absent and names StickerSetRecord as its row type.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.StickerSetRecord;

public class StickerTable extends BaseTable {

    @Override
    public final void createTable() {
        setTableName("STICKER_V_1");
        // ID is UNIQUE, counts and levels are INTEGER, and the three times are REAL.
        final String sql = "CREATE TABLE IF NOT EXISTS STICKER_V_1 (ID TEXT NOT NULL UNIQUE,"
                + "stickerName TEXT, displayName TEXT, description TEXT, stickerCount INTEGER, "
                + "stickerLevel INTEGER, stickerType INTEGER, createTime REAL, "
                + "updateTime REAL, recommendTime REAL, RESERVED TEXT);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass() {
        return StickerSetRecord.class;
    }
}

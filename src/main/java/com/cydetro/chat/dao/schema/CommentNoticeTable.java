/*
 * Creates the COMMENTNOTICE_V_1 table if it is absent and names CommentNoticeEntity as its row
 * type; ID is UNIQUE, so a second row with the same id is rejected.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.CommentNoticeEntity;

public class CommentNoticeTable extends BaseTable {

    @Override
    public final void createTable() {
        setTableName("COMMENTNOTICE_V_1");
        final String sql = "CREATE TABLE IF NOT EXISTS COMMENTNOTICE_V_1 (ID TEXT NOT NULL UNIQUE,COMMENT TEXT,COMMENTTiME REAL,COMMENTDELETETIME REAL,MOMENTID TEXT,USERID TEXT,MOMENTTRID TEXT,RESERVED TEXT);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass() {
        return CommentNoticeEntity.class;
    }
}

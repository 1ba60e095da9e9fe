/*
 * Creates LIKENOTICE_V_1 if it is absent and names MomentLikeDao as its row type.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.MomentLikeDao;

public class LikeNoticeTable extends BaseTable {

    @Override
    public final void createTable() {
        setTableName("LIKENOTICE_V_1");
        // ID is NOT NULL but not UNIQUE here, so several rows may share one id.
        final String sql = "CREATE TABLE IF NOT EXISTS LIKENOTICE_V_1 (ID TEXT NOT NULL ,MOMENTID TEXT,MOMENTTRID TEXT,TIMELIKE REAL,RESERVED TEXT);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass() {
        return MomentLikeDao.class;
    }
}

/*
 * Creates CONTACTGROUPNOTI_V_1 if it is absent and names GroupNoticeDao as its row type.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import chat.log.Logger;
import com.cydetro.chat.dao.entity.GroupNoticeDao;

public class ContactGroupNotiTable extends BaseTable
{
    @Override
    public final void createTable()
    {
        setTableName("CONTACTGROUPNOTI_V_1");
        // ID is UNIQUE; the time column is REAL, and text fields such as DESPJSON and CONTENT are
        // TEXT.
        final String sql = "CREATE TABLE IF NOT EXISTS CONTACTGROUPNOTI_V_1 (ID TEXT NOT NULL UNIQUE, "
                + "TYPE TEXT, "
                + "CONTACTGROUPID TEXT, "
                + "DESPJSON TEXT, "
                + "icon TEXT,"
                + "TIME REAL, "
                + "RESERVED TEXT,"
                + "CONTENT TEXT);";
        // Logged under the TopicDAO tag, the same tag the topic table uses.
        Logger.debug("TopicDAO", "init() sql= " + sql);
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return GroupNoticeDao.class;
    }
}

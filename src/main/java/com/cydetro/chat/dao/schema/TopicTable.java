/*
 * Creates TOPIC_V_1 if it is absent and names MessageDao as its row type. IF NOT EXISTS leaves an
 * existing table unchanged, so a column added here reaches only new databases.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import chat.log.Logger;
import com.cydetro.chat.dao.entity.MessageDao;

public class TopicTable extends BaseTable
{

    @Override
    public final void createTable()
    {
        setTableName("TOPIC_V_1");
        // ID is UNIQUE, so each message id has one row; LA and LO are REAL.
        final String sql = "CREATE TABLE IF NOT EXISTS TOPIC_V_1 (ID TEXT NOT NULL UNIQUE, "
                + "CONTENT TEXT, "
                + "TYPE TEXT, "
                + "CTIME REAL, "
                + "READTIME REAL, "
                + "UID TEXT, "
                + "SERVERID TEXT, "
                + "SID TEXT, "
                + "TERMINAL TEXT, "
                + "LA REAL, "
                + "LO REAL, "
                + "RESERVED TEXT, "
                + "MESSAGETYPE INTEGER);";
        Logger.debug("TopicDAO", "init() sql= " + sql);
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return MessageDao.class;
    }
}

/*
 * Creates SESSION_V_1 if it is absent and names SessionEntity as its row type.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.SessionEntity;

public class SessionTable extends BaseTable {

    @Override
    public final void createTable() {
        setTableName("SESSION_V_1");
        // Column names match the keys SessionEntity reads and writes, including the PATICIPANTIDS
        // spelling; ID is UNIQUE.
        final String sql = "CREATE TABLE IF NOT EXISTS SESSION_V_1 (ID TEXT NOT NULL UNIQUE,TITLE TEXT,ICON TEXT,TYPE TEXT,UID TEXT,CREATETIME REAL,UPDATETIME REAL,UNREAD INTEGER,PATICIPANTIDS TEXT,LATESTMESSAGE TEXT,LATESTMESSAGETYPE TEXT,LATESTMESSAGETIME REAL,LATESTMESSAGEUID TEXT,LATESTMESSAGELONGITUDE REAL,LATESTMESSAGELATITUDE REAL,EARLIESTUNREADTIME REAL,RESERVED TEXT,LATESTMESSAGEID TEXT,CHATMESSAGETYPE INTEGER);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass() {
        return SessionEntity.class;
    }
}

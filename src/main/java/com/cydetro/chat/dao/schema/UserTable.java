/*
 * Creates USER_V_1 if it is absent and names UserRecord as its row type.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.UserRecord;

public class UserTable extends BaseTable
{
    @Override
    public final void createTable()
    {
        setTableName("USER_V_1");
        // ID is UNIQUE, so there is one row per user; IF NOT EXISTS means changes to this column
        // list do not reach an existing table.
        final String sql = "CREATE TABLE IF NOT EXISTS USER_V_1 (ID TEXT NOT NULL UNIQUE,accounts TEXT,birth REAL,"
                + "company TEXT,country TEXT,description TEXT,detailUpdateTime REAL,fname TEXT,expertise TEXT,"
                + "gender INTEGER,haunt TEXT,"
                + "hometown TEXT,icons TEXT,initials TEXT,interests TEXT,name TEXT,profession TEXT,"
                + "registerTime REAL,relation INTEGER,school TEXT,signature TEXT,type INTEGER,updateTime REAL,"
                + "RESERVED TEXT);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return UserRecord.class;
    }
}

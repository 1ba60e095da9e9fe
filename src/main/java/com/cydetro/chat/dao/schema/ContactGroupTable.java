/*
 * Creates CONTACTGROUP_V_1 if it is absent and names GroupDao as its row type. IF NOT EXISTS
 * leaves an existing table as it is, so changes to this column list reach only new databases.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.GroupDao;

public class ContactGroupTable extends BaseTable
{
    @Override
    public final void createTable()
    {
        setTableName("CONTACTGROUP_V_1");
        // Times are REAL columns, counts and flags are INTEGER, and ID is UNIQUE, so each group
        // has one row.
        final String sql = "CREATE TABLE IF NOT EXISTS CONTACTGROUP_V_1 (ID TEXT NOT NULL UNIQUE,name TEXT,"
                + "language TEXT,creatorId TEXT,cachedAllMembers INTEGER,pendingUpdateTime REAL,createTime REAL,"
                + "updateTime REAL,deleteTime REAL,deleteType INTEGER,deleteBy TEXT,icons TEXT,"
                + "longitude REAL,latitude REAL,groupNumber TEXT,placeName TEXT,placeId TEXT,"
                + "groupDescription TEXT,status INTEGER,memberCount INTEGER,maxMemberCount INTEGER,"
                + "activeNumber INTEGER,settings INTEGER,RESERVED TEXT);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return GroupDao.class;
    }

}

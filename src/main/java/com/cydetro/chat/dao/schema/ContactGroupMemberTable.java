/*
 * Creates CONTACTGROUPMEMBER_V_1 if it is absent and names GroupMemberDao as its row type. IF NOT
 * EXISTS leaves an existing table unchanged, so columns added to this statement appear only in
 * newly created databases.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import com.cydetro.chat.dao.entity.GroupMemberDao;

public class ContactGroupMemberTable extends BaseTable
{

    @Override
    public final void createTable()
    {
        setTableName("CONTACTGROUPMEMBER_V_1");
        // ID is NOT NULL UNIQUE, so there is at most one row per id.
        final String sql = "CREATE TABLE IF NOT EXISTS CONTACTGROUPMEMBER_V_1 (ID TEXT NOT NULL UNIQUE,"
                + "contactGroupId TEXT,"
                + "updateTime REAL,"
                + "userId TEXT,"
                + "type INTEGER,"
                + "longitude REAL,"
                + "latitude REAL,"
                + "locationTime REAL,"
                + "lastMessageTime REAL,"
                + "joinTime REAL,"
                + "nickName TEXT,"
                + "settings INTEGER,"
                + "RESERVED TEXT);";
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return GroupMemberDao.class;
    }

}

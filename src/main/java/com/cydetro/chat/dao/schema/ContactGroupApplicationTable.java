/*
 * Creates CONTACTGROUPAPPLICATION_V_1 if it is absent and ties it to
 * ContactGroupApplicationEntity, whose read and write keys match these columns. Because of IF NOT
 * EXISTS, an already created table keeps its old columns, so a column added here does not reach
 * existing databases.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import chat.log.Logger;
import com.cydetro.chat.dao.entity.ContactGroupApplicationEntity;

public class ContactGroupApplicationTable extends BaseTable
{

    @Override
    public final void createTable()
    {
        // The name is set before execSQL, so it is recorded even if the statement fails.
        setTableName("CONTACTGROUPAPPLICATION_V_1");
        final String sql = "CREATE TABLE IF NOT EXISTS CONTACTGROUPAPPLICATION_V_1 (ID TEXT NOT NULL UNIQUE, "
                + "APPLICATIONREASON TEXT, "
                + "CONTACTGROUPID TEXT, "
                + "DESPJSON TEXT, "
                + "APPLICATIONTIME REAL, "
                + "USERID TEXT, "
                + "STATUS INTEGER, "
                + "RESERVED TEXT, "
                + "RESOLVEDBYUSERID TEXT, "
                + "LONGITUDE REAL, "
                + "LATITUDE REAL, "
                + "LOCTIME REAL, "
                + "RESOLVEDTYPE INTEGER);";
        // Uses the TopicDAO log tag, so this line appears with the topic table's output.
        Logger.debug("TopicDAO", "init() sql= " + sql);
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return ContactGroupApplicationEntity.class;
    }
}

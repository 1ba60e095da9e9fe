/*
 * Creates LOGINACCOUNTS_V_1 if it is absent and names AccountDao as its row type. IF NOT EXISTS
 * keeps an existing table as it is, so edits to this column list apply only to newly created
 * databases.
 */
package com.cydetro.chat.dao.schema;

import chat.dao.BaseTable;
import chat.log.Logger;
import com.cydetro.chat.dao.entity.AccountDao;

public class LoginAccountsTable extends BaseTable
{
    @Override
    public final void createTable()
    {
        setTableName("LOGINACCOUNTS_V_1");
        // ID is UNIQUE, so there is at most one stored account row per id; BIRTH and LOGOUTTIME
        // are REAL columns.
        final String sql = "CREATE TABLE IF NOT EXISTS LOGINACCOUNTS_V_1 (ID TEXT NOT NULL UNIQUE, "
                + "EMAIL TEXT, "
                + "PHONE TEXT, "
                + "MISSID TEXT, "
                + "DISPLAYNAME TEXT, "
                + "GENDER INTEGER, "
                + "BIRTH REAL, "
                + "ICON TEXT, "
                + "LOGINTYPE TEXT, "
                + "LOGOUTTIME REAL, "
                + "USER TEXT, "
                + "ACCOUNT1 TEXT, "
                + "ACCOUNT2 TEXT, "
                + "ACCOUNT3 TEXT, "
                + "RESERVED TEXT);";
        // Logs the statement under its own LoginAccountsDao tag before running it.
        Logger.debug("LoginAccountsDao", "init() sql= " + sql);
        getDatabase().execSQL(sql);
    }

    @Override
    public final Class getEntityClass()
    {
        return AccountDao.class;
    }
}

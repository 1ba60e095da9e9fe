/*
 * Moves the database from version 3 to 4 by handing the open connection to AdminUserCleaner, which
 * performs the deletion.
 */
package com.cydetro.chat.dao.dbversionupgrade;

import android.database.sqlite.SQLiteDatabase;

import chat.dao.DBUpgrade;
import com.cydetro.chat.dao.migration.AdminUserCleaner;

/**
 * Version 4 drops the cached "admin" user row.
 */
public final class DBUpgrade3to4 extends DBUpgrade {
	@Override
	public void upgrade(SQLiteDatabase db, String dbName) {
		new AdminUserCleaner().deleteAdminUser(db);
	}
}

/*
 * Deletes the user row whose ID is "admin" from the USER_V_1 table, passing the value as a bound
 * where argument; with no such row, nothing is deleted.
 */
package com.cydetro.chat.dao.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * Delete admin user from user table.
 */
public final class AdminUserCleaner {
	String userTableName;
	String idColumn;
	
	public AdminUserCleaner(){
		this.userTableName = "USER_V_1";
		this.idColumn = "ID";
	}
	
	public void deleteAdminUser(SQLiteDatabase db) {
		String[] whereArgs = new String[1];
		whereArgs[0] = "admin";
		
		db.delete(userTableName, idColumn +"=?", whereArgs);
	}
}

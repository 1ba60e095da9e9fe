package com.cydetro.chat.dao.dbversionupgrade;

import android.database.sqlite.SQLiteDatabase;

import chat.dao.DBUpgrade;
import com.cydetro.chat.dao.migration.MessageTypeMigration;

/**
 * Version 3 fills MESSAGETYPE of the stored messages (1 for snap images, else 0).
 */
public final class DBUpgrade2to3 extends DBUpgrade {
	@Override
	public void upgrade(SQLiteDatabase db, String dbName) {
		new MessageTypeMigration().backfillMessageType(db);
	}
}

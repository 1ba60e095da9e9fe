package com.cydetro.chat.dao.dbversionupgrade;

import android.database.sqlite.SQLiteDatabase;

import chat.dao.DBUpgrade;
import com.cydetro.chat.dao.migration.MessageTypeMigration;

/**
 * Version 2 adds the MESSAGETYPE column (snap marker) to TOPIC_V_1.
 */
public final class DBUpgrade1to2 extends DBUpgrade {
	@Override
	public void upgrade(SQLiteDatabase db, String dbName) {
		new MessageTypeMigration().addMessageTypeColumn(db);
	}
}

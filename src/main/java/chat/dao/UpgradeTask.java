/*
 * Runnable that holds the arguments of one onUpgrade call and passes them to
 * DbHelper.upgradeDatabase on whichever thread runs it, such as the pending upgrade thread.
 */
package chat.dao;

import android.database.sqlite.SQLiteDatabase;

import chat.log.Logger;

final class UpgradeTask implements Runnable {
	final DbHelper owner;
	final SQLiteDatabase database;
	final int oldVersion;
	final int newVersion;

	UpgradeTask(DbHelper owner, SQLiteDatabase database, int oldVersion, int newVersion) {
		this.owner = owner;
		this.database = database;
		this.oldVersion = oldVersion;
		this.newVersion = newVersion;
	}

	@Override
	public final void run() {
		Logger.error("StorageFactory", "updateDataThread start");
		this.owner.upgradeDatabase(database, oldVersion, newVersion);
	}
}

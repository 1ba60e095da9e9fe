/*
 * Contract for one schema-upgrade step, given the open database and its name.
 */
package chat.dao;

import android.database.sqlite.SQLiteDatabase;

public abstract class DBUpgrade {
	public abstract void upgrade(SQLiteDatabase db, String dbName);
}

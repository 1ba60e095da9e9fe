/*
 * Opens a named SQLite database at version 4 and brings older files up to date one step at a time.
 * Opening it in the constructor makes SQLiteOpenHelper call onUpgrade when the stored version is
 * lower; that runs upgradeDatabase directly, or on a new thread kept in ServiceLocator.pending
 * when asyncUpgrade is set. upgradeDatabase clears pending and wakes waiters on
 * ServiceLocator.lock when it finishes. While steps run, a SharedPreferences entry keyed by the
 * database name holds the starting version.
 */
package chat.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;
import com.bradavia.reflect.MethodUtils;

public final class DbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 4;

	private String dbName;

	public DbHelper(String dbName) {
		super(TemplateResources.getInstance().getAvailableContext(), dbName, null, DB_VERSION);
		this.dbName = dbName;

		// getReadableDatabase opens the file now, so any onCreate or onUpgrade runs inside the
		// constructor rather than on some later first use.
		SQLiteDatabase database = this.getReadableDatabase();
		int dbVer = database.getVersion();
		Logger.error("StorageFactory_DbHelper_version", Integer.toString(dbVer));
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Logger.error("StorageFactory_DbHelper", "onCreate");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.error("StorageFactory", "onUpgrade");
		ServiceLocator instance = ServiceLocator.getInstance();
		// With asyncUpgrade the upgrade runs on the pending thread, and upgradeDatabase clears it and
		// notifies lock when done.
		if (instance.asyncUpgrade) {
			instance.pending = new Thread(new UpgradeTask(this, db, oldVersion, newVersion));
			instance.pending.start();
		} else {
			upgradeDatabase(db, oldVersion, newVersion);
		}
	}

	/**
	 * Storing null for the key removes the entry, so a later upgrade cannot read a stale starting
	 * version.
	 */
	private static void clearVersionRecord(SharedPreferences.Editor editor, String name) {
		editor.putString(name, null);
		editor.commit();
	}

	public final void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
		//用于记录取哪个运行版本号,用于升级失败回滚旧版本
		Context context = TemplateResources.getInstance().getAvailableContext();
		SharedPreferences archive = context.getSharedPreferences("miss", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = archive.edit();

		// 记录是第几个数据库的断点
		String versionStr = this.dbName + ":" + Integer.toString(oldVersion);
		// The entry has the form name:version, e.g. "chat:2" for an upgrade from 2, and is read
		// back only when a step fails.
		edit.putString(this.dbName, versionStr);
		edit.commit();

		try {
			int upgradeVersion = oldVersion;
			// Each pass applies one step: from 2 to 4 this loads DBUpgrade2to3, then
			// DBUpgrade3to4, by class name and calls upgrade(db, dbName) on it through reflection.
			while (upgradeVersion < newVersion) {
				String className = null;
				try {
					className = "com.cydetro.chat.dao.dbversionupgrade.DBUpgrade"
							+ upgradeVersion + "to" + (upgradeVersion + 1);

					Class<?> clz = Class.forName(className);
					Object instance = clz.getConstructor().newInstance();
					if (instance != null) {
						MethodUtils.invokeMethod(instance, "upgrade", new Object[]{db, this.dbName});
					}
				} catch (Throwable t) {
					t.printStackTrace();
					Logger.error("StorageFactory", String.valueOf(t));
					Logger.error("StorageFactory", String.valueOf(t.getMessage()));

					Logger.error("StorageFactory", "back to old version");
					Logger.error("StorageFactory", Integer.toString(db.getVersion()));
					versionStr = archive.getString(this.dbName, null);
					int version = 1;
					if (null != versionStr) {
						String[] split = versionStr.split(":");
						// The text after the first colon is the version, so "chat:2" gives 2.
						version = Integer.valueOf(split[1]);
					}

					db.setVersion(version);
					Logger.error("StorageFactory", Integer.toString(db.getVersion()));
					t.printStackTrace();
					Logger.error("StorageFactory", "onupgrade " + className + " failed " + t.getMessage());
				}

				++upgradeVersion;
			}

			ServiceLocator instance = ServiceLocator.getInstance();
			// Waiters on lock are woken only after pending is cleared, so they can test it
			// for null.
			synchronized (instance.lock) {
				instance.pending = null;
				Logger.error("StorageFactory", "update finished");
				Logger.error("StorageFactory_DbHelper_current_version",
						Integer.toString(db.getVersion()));
				instance.lock.notifyAll();
			}
		} finally {
			// Runs even if an error escapes the loop or the notify, so the entry is cleared on
			// every exit from this method.
			clearVersionRecord(edit, this.dbName);
		}
	}
}

/*
 * Process-wide cache of Dao instances keyed by their class. Each Dao is built on first request
 * with the current DbHelper and prepared once, and setDbHelper drops the cache so later requests
 * build fresh instances bound to the new helper.
 */
package chat.dao;

import java.util.concurrent.ConcurrentHashMap;

import com.bradavia.exception.FrameworkException;

public final class DaoRegistry {
	private static DaoRegistry instance = new DaoRegistry();
	private DbHelper dbHelper;

	// maps the daoType to an instance of the Dao
	private ConcurrentHashMap daoCache = new ConcurrentHashMap();

	private DaoRegistry() {

	}

	public static DaoRegistry getInstance() {
		return instance;
	}

	/**
	 * Clearing before the swap ensures no cached Dao keeps the old helper.
	 */
	public final synchronized void setDbHelper(DbHelper helper) {
		this.daoCache.clear();
		this.dbHelper = helper;
	}

	/**
	 * Returns null for a null class, for a class without an accessible no-arg constructor, or when
	 * prepare throws.
	 */
	public final synchronized Dao getDao(Class clz) {
		Dao ret = null;
		if (clz != null) {
			ret = (Dao) this.daoCache.get(clz);
			if (ret == null) {
				try {
					ret = (Dao) clz.newInstance();
					ret.setDbHelper(this.dbHelper);
					ret.prepare();
					// putIfAbsent followed by get returns whichever instance ended up cached for
					// the class.
					this.daoCache.putIfAbsent(clz, ret);
					ret = (Dao) this.daoCache.get(clz);
				} catch (InstantiationException e) {
					e.printStackTrace();
					ret = null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					ret = null;
				} catch (FrameworkException e) {
					e.printStackTrace();
					ret = null;
				}
			}
		}

		return ret;
	}
}

package chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import chat.log.Logger;
import com.bradavia.exception.FrameworkException;

/**
 * Base of the tables: a subclass creates its table in createTable and names the entity class its
 * rows are read into. Rows are keyed by the column the entity's getTableName names ("ID").
 */
public abstract class BaseTable implements Dao {
	private static final String TAG = BaseTable.class.getSimpleName();

	private DbHelper dbHelper;
	private String tableName;

	public abstract void createTable();

	public abstract Class getEntityClass();

	@Override
	public final void setDbHelper(DbHelper helper) {
		this.dbHelper = helper;
	}

	@Override
	public final void prepare() throws FrameworkException {
		try {
			createTable();
		} catch (SQLException e) {
			throw new FrameworkException(435, "Create table failed, " + e.getMessage());
		}
	}

	protected final void setTableName(String tableName) {
		this.tableName = tableName;
	}

	protected final SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	/**
	 * Reads every row of the statement into an entity and returns them in order. The visitor sees
	 * each entity as it is read; false from it ends the reading.
	 */
	public final List query(String sql, String[] args, DaoVisitor visitor) throws FrameworkException {
		List result = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, args);
			while (cursor.moveToNext()) {
				DaoEntity entity = newEntity();
				entity.readFromCursor(cursor);
				result.add(entity);
				if (visitor != null && !visitor.iterator(entity)) {
					break;
				}
			}
		} catch (SQLException e) {
			throw failed(sql, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * The first column of the statement's first row, 0 when it gives no row.
	 */
	public final int count(String sql, String[] args) throws FrameworkException {
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, args);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (SQLException e) {
			throw failed(sql, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * A row with the same key is replaced.
	 */
	public final void insert(DaoEntity entity) throws FrameworkException {
		try {
			getDatabase().insertWithOnConflict(tableName, null, entity.toContentValues(),
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException e) {
			throw failed("insert " + tableName, e);
		}
	}

	/**
	 * Writes the entity's non-null columns into the row with its key.
	 */
	public final int update(DaoEntity entity) throws FrameworkException {
		ContentValues values = entity.toContentValues();
		String key = entity.getTableName();
		String id = values.getAsString(key);
		try {
			return getDatabase().update(tableName, values, key + "=?", new String[] { id });
		} catch (SQLException e) {
			throw failed("update " + tableName, e);
		}
	}

	/**
	 * Writes the entity's non-null columns, but not its key, into the rows where matches.
	 */
	public final int update(DaoEntity entity, String where, String[] args) throws FrameworkException {
		ContentValues values = entity.toContentValues();
		values.remove(entity.getTableName());
		try {
			return getDatabase().update(tableName, values, where, args);
		} catch (SQLException e) {
			throw failed("update " + tableName, e);
		}
	}

	/**
	 * Updates the row with the entity's key, or inserts it when there is none.
	 */
	public final void save(DaoEntity entity) throws FrameworkException {
		if (update(entity) == 0) {
			insert(entity);
		}
	}

	public final int delete(DaoEntity entity) throws FrameworkException {
		String key = entity.getTableName();
		return delete(key + "=?", new String[] { entity.toContentValues().getAsString(key) });
	}

	public final int delete(String where, String[] args) throws FrameworkException {
		try {
			return getDatabase().delete(tableName, where, args);
		} catch (SQLException e) {
			throw failed("delete " + tableName, e);
		}
	}

	public final int deleteWhere(String where, String[] args) throws FrameworkException {
		return delete(where, args);
	}

	private DaoEntity newEntity() throws FrameworkException {
		try {
			return (DaoEntity) getEntityClass().newInstance();
		} catch (InstantiationException e) {
			throw new FrameworkException(436, "Entity " + getEntityClass() + " can not be created");
		} catch (IllegalAccessException e) {
			throw new FrameworkException(436, "Entity " + getEntityClass() + " can not be created");
		}
	}

	private FrameworkException failed(String what, SQLException e) {
		Logger.error(TAG, what + " failed, " + e.getMessage());
		return new FrameworkException(435, what + " failed, " + e.getMessage());
	}
}

/*
 * Base for rows kept in SQLite: an ID string plus a free-form JSON object stored as text in the
 * RESERVED column. Subclasses name their table, and readFromCursor and toContentValues convert
 * between a cursor row and insertable values.
 */
package chat.dao;

import android.content.ContentValues;
import android.database.Cursor;

import chat.log.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DaoEntity {
	private static final String TAG = DaoEntity.class.getSimpleName();

	protected String id;
	protected JSONObject reserved;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void readFromCursor(Cursor cursor) {
		this.id = cursor.getString(cursor.getColumnIndex("ID"));

		String reservedStr = cursor.getString(cursor.getColumnIndex("RESERVED"));
		// A null, empty or unparsable RESERVED value leaves the current reserved object unchanged;
		// a parse error is only logged.
		if (reservedStr != null && reservedStr.length() > 0) {
			try {
				this.reserved = new JSONObject(reservedStr);
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.error(TAG, "Parse reserved string " + reservedStr + " failed, " + e.getMessage());
			}
		}
	}

	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// Null fields are left out rather than written as NULL, so values built from a partly
		// filled entity never clear those columns.
		if (this.id != null)
			cv.put("ID", this.id);

		if (this.reserved != null)
			cv.put("RESERVED", this.reserved.toString());

		return cv;
	}

	public abstract String getTableName();
	public abstract String getName();
}

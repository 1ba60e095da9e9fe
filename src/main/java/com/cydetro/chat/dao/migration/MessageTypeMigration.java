/*
 * Schema step and data pass for the TOPIC_V_1 table. addMessageTypeColumn adds an integer
 * MESSAGETYPE column only when it is absent, and backfillMessageType then sets that column for
 * every row, so the column must exist before the backfill runs.
 */
package com.cydetro.chat.dao.migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import chat.log.Logger;

import org.json.JSONObject;

/**
 * Add message type column to table.
 * This column mark if the message is snap message
 */
public final class MessageTypeMigration {
	String tableName;
	String selectAllQuery;
	String messageTypeColumn;

	public MessageTypeMigration() {
		this.tableName = "TOPIC_V_1";
		this.messageTypeColumn = "MESSAGETYPE";
		this.selectAllQuery = "SELECT * FROM "+this.tableName;
	}
	
	public void addMessageTypeColumn(SQLiteDatabase db) {
		// Column presence is taken from the cursor's column names, so no rows need to be read. The
		// index is -1 when the column is missing, and skipping the ALTER otherwise lets this run
		// again without adding a duplicate column.
		Cursor cursor = db.rawQuery(selectAllQuery, null);
		int index = cursor.getColumnIndex(messageTypeColumn);
		cursor.close();
		if (index == -1){
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+messageTypeColumn+" INTEGER");
		}
	}
	
	public void backfillMessageType(SQLiteDatabase db) {
		String primaryKeyColumn = "ID";
		Cursor cursor = db.rawQuery(selectAllQuery, null);
		String id;
		String type;
		JSONObject contentObj;
		int messageType;
		try {
		while(cursor.moveToNext()) {
			id = cursor.getString(cursor.getColumnIndex(primaryKeyColumn));
			type = cursor.getString(cursor.getColumnIndex("TYPE"));
			ContentValues values = new ContentValues();
			messageType = 0;
			// Only image rows whose CONTENT parses as JSON and has an isSnap key get 1. The check
			// looks at the key, not its value, so {"isSnap":false} still gives 1. Every other row
			// gets 0.
			if(type != null && type.equals("image")){
				String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
				if (content != null) {
					try {
						contentObj = new JSONObject(content);
					} catch (Throwable e) {
						e.printStackTrace();
						contentObj = null;
					}					
					if (contentObj != null && contentObj.has("isSnap")){
						messageType = 1;
						values.put("MESSAGETYPE", messageType);
					}
				}
			}
			
			if (messageType == 0){
				values.put("MESSAGETYPE", messageType);
			}

			try {
				db.update(tableName, values, primaryKeyColumn + "=?", new String[]{id});
			} catch (Exception e) {
				Logger.error(e.toString(), "Update MessageStorage Failed for id " + id);
			}

		}
		} finally {
			cursor.close();
		}
	}
}

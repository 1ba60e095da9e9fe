/*
 * Maps a sticker set between three forms: a database row read through a Cursor, the StickerInfo
 * model, and ContentValues for writing back. readFromCursor and toContentValues handle the same
 * nine columns on top of what the DaoEntity base class reads and writes. copyFrom and
 * toStickerPack move those fields plus the id to and from StickerInfo. Every field is a boxed type
 * so that null can stand for a value that is absent in the row or the model.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;
import com.cydetro.chat.model.StickerInfo;

public class StickerSetRecord extends DaoEntity {
	private String stickerName;
	private String displayName;
	private String description;
	private Integer stickerCount;
	private Integer stickerLevel;
	private Integer stickerType;
	private Long createTime;
	private Long updateTime;
	private Long recommendTime;
	@Override
	public String getName() {
		return "displayName";
	}

	@Override
	public String getTableName() {
		return "ID";
	}
	
	@Override
	public void readFromCursor(Cursor cursor) {
		// The base class reads its own columns first. Each check below leaves a field null when
		// its column is SQL NULL, since getInt and getLong would otherwise turn NULL into 0.
		super.readFromCursor(cursor);
		if (!cursor.isNull(cursor.getColumnIndex("stickerName"))){
			this.stickerName = cursor.getString(cursor.getColumnIndex("stickerName"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("displayName"))){
			this.displayName = cursor.getString(cursor.getColumnIndex("displayName"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("description"))){
			this.description = cursor.getString(cursor.getColumnIndex("description"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("stickerCount"))) {
			this.stickerCount = cursor.getInt(cursor.getColumnIndex("stickerCount"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("stickerLevel"))) {
			this.stickerLevel = cursor.getInt(cursor.getColumnIndex("stickerLevel"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("stickerType"))) {
			this.stickerType = cursor.getInt(cursor.getColumnIndex("stickerType"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("createTime"))) {
			this.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("updateTime"))) {
			this.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("recommendTime"))) {
			this.recommendTime = cursor.getLong(cursor.getColumnIndex("recommendTime"));
		}
	}
	
	public void copyFrom(StickerInfo stickerInfo) {
		// The id goes through the inherited setId. The other fields are plain assignments, so
		// nulls in stickerInfo carry over as nulls.
		setId(stickerInfo.getId());
		this.stickerName = stickerInfo.getStickerName();
		this.displayName = stickerInfo.getDisplayName();
		this.description = stickerInfo.getDescription();
		this.stickerCount = stickerInfo.getStickerCount();
		this.stickerLevel = stickerInfo.getStickerLevel();
		this.stickerType = stickerInfo.getStickerType();
		this.createTime = stickerInfo.getCreateTime();
		this.updateTime = stickerInfo.getUpdateTime();
		this.recommendTime = stickerInfo.getRecommendTime();
	}
	
	@Override
	public ContentValues toContentValues() {
		// Starts from the base class values and adds only non-null fields. An update built from
		// the result therefore leaves the columns of null fields unchanged rather than clearing
		// them.
		ContentValues values = super.toContentValues();
		
		if (stickerName != null) {
			values.put("stickerName", this.stickerName);
		}
		if (displayName != null) {
			values.put("displayName", this.displayName);
		}
		if (description != null) {
			values.put("description", this.description);
		}
		if (stickerCount != null) {
			values.put("stickerCount", this.stickerCount);
		}
		if (stickerLevel != null) {
			values.put("stickerLevel", this.stickerLevel);
		}
		if (stickerType != null) {
			values.put("stickerType", this.stickerType);
		}
		if (createTime != null) {
			values.put("createTime", this.createTime);
		}
		if (updateTime != null) {
			values.put("updateTime", this.updateTime);
		}
		if (recommendTime != null) {
			values.put("recommendTime", this.recommendTime);
		}
		return values;
	}
	
	public StickerInfo toStickerPack() {
		// Inverse of copyFrom: a fresh StickerInfo gets the id and all nine fields, with nulls
		// passed through unchanged.
		StickerInfo stickerInfo = new StickerInfo();
		
		stickerInfo.setId(getId());
		stickerInfo.setStickerName(stickerName);
		stickerInfo.setDisplayName(displayName);
		stickerInfo.setDescription(description);
		stickerInfo.setStickerCount(stickerCount);
		stickerInfo.setStickerLevel(stickerLevel);
		stickerInfo.setStickerType(stickerType);
		stickerInfo.setCreateTime(createTime);
		stickerInfo.setUpdateTime(updateTime);
		stickerInfo.setRecommendTime(recommendTime);
		
		return stickerInfo;
	}
}

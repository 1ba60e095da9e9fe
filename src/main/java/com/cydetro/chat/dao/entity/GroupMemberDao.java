/*
 * Converts one group-member row between Android database types and a GroupMember model.
 * readFromCursor or copyFrom fills the fields, toContentValues writes the non-null ones back by
 * column name, and toMember builds a new GroupMember. The group id travels through the model's
 * remark field and the contactGroupId column.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;

import com.cydetro.chat.model.GroupMember;

public class GroupMemberDao extends DaoEntity {
    private static final String TAG = GroupMemberDao.class.getSimpleName();

    protected Long updateTime;

    protected String userId;

    protected Integer type;

    protected Double longitude;

    protected Double latitude;

    protected Long locationTime;

    protected Long lastMessageTime;

    /**
     * Stored in the contactGroupId column and carried in GroupMember as its remark.
     */
    protected String groupId;

    protected Long joinTime;

    protected String nickName;

    protected Integer settings;

    public GroupMemberDao() {
        super();
    }

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // No column is checked with isNull. The numeric reads return primitives, so the Long,
        // Integer and Double fields are never null after this call, and toContentValues will write
        // every one of them.
        groupId = cursor.getString(cursor.getColumnIndex("contactGroupId"));
        updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        userId = cursor.getString(cursor.getColumnIndex("userId"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        locationTime = cursor.getLong(cursor.getColumnIndex("locationTime"));
        lastMessageTime = cursor.getLong(cursor.getColumnIndex("lastMessageTime"));
        joinTime = cursor.getLong(cursor.getColumnIndex("joinTime"));
        nickName = cursor.getString(cursor.getColumnIndex("nickName"));
        settings = cursor.getInt(cursor.getColumnIndex("settings"));
    }

    /**
     * The pairing is one-to-one with toMember: remark to groupId, locTime to locationTime, and the
     * other fields by the same name. The id goes through the base class setId.
     */
    public final void copyFrom(GroupMember mem) {
        setId(mem.getId());
        groupId = mem.getRemark();
        updateTime = mem.getUpdateTime();
        userId = mem.getUserId();
        type = mem.getType();
        longitude = mem.getLongitude();
        latitude = mem.getLatitude();
        locationTime = mem.getLocTime();
        lastMessageTime = mem.getLastMessageTime();
        joinTime = mem.getJoinTime();
        nickName = mem.getNickName();
        settings = mem.getSettings();
    }

    @Override
    public final String getName() {
        return "nickName";
    }

    @Override
    public final ContentValues toContentValues() {
        // Null fields are left out of the values, so only data present on the object is written.
        ContentValues values = super.toContentValues();
        if (groupId != null) {
            values.put("contactGroupId", groupId);
        }
        if (updateTime != null) {
            values.put("updateTime", updateTime);
        }
        if (userId != null) {
            values.put("userId", userId);
        }
        if (type != null) {
            values.put("type", type);
        }

        if (longitude != null) {
            values.put("longitude", longitude);
        }

        if (latitude != null) {
            values.put("latitude", latitude);
        }

        if (locationTime != null) {
            values.put("locationTime", locationTime);
        }

        if (lastMessageTime != null) {
            values.put("lastMessageTime", lastMessageTime);
        }

        if (joinTime != null) {
            values.put("joinTime", joinTime);
        }

        if (nickName != null) {
            values.put("nickName", nickName);
        }

        if (settings != null) {
            values.put("settings", settings);
        }

        return values;
    }

    /**
     * Returns a new GroupMember on each call and maps fields back using the same pairing copyFrom
     * used to read them, including groupId back into remark.
     */
    public final GroupMember toMember() {
        GroupMember m = new GroupMember();
        m.setId(getId());
        m.setRemark(groupId);
        m.setUpdateTime(updateTime);
        m.setUserId(userId);
        m.setType(type);
        m.setLongitude(longitude);
        m.setLatitude(latitude);
        m.setLocTime(locationTime);
        m.setLastMessageTime(lastMessageTime);
        m.setJoinTime(joinTime);
        m.setNickName(nickName);
        m.setSettings(settings);
        return m;
    }

}

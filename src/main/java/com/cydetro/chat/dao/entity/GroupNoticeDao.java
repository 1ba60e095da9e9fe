/*
 * Stores one group notice, held in memory as a ChatItem, in a row and reads it back. copyFrom or
 * readFromCursor fills the fields, toContentValues writes the non-null ones, and toGroupNotice
 * rebuilds a ChatItem. The icon is kept as JSON text in the icon column and is turned back into an
 * ImageInfo only in toGroupNotice.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;

import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群里面的公告
 */
public class GroupNoticeDao extends DaoEntity {

    protected String type;

    /**
     * Stored in CONTACTGROUPID and carried in ChatItem as its subtitle.
     */
    protected String groupId;

    protected String descriptionJson;

    /**
     * JSON text of an ImageInfo, or null when the item has no icon.
     */
    protected String icon;

    protected String content;

    protected Long time;

    public GroupNoticeDao() {
        super();
    }

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // Each column is read only when it is not NULL, so a NULL column leaves its field as it
        // was.
        if (!cursor.isNull(cursor.getColumnIndex("TYPE"))) {
            type = cursor.getString(cursor.getColumnIndex("TYPE"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("CONTACTGROUPID"))) {
            groupId = cursor.getString(cursor.getColumnIndex("CONTACTGROUPID"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("DESPJSON"))) {
            descriptionJson = cursor.getString(cursor.getColumnIndex("DESPJSON"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("TIME"))) {
            time = cursor.getLong(cursor.getColumnIndex("TIME"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("CONTENT"))) {
            content = cursor.getString(cursor.getColumnIndex("CONTENT"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("icon"))) {
            icon = cursor.getString(cursor.getColumnIndex("icon"));
        }
    }

    public final void copyFrom(ChatItem item) {
        setId(item.getId());
        // Mapping: title to type, subtitle to groupId, summary to descriptionJson, timestamp to
        // time and extra to content.
        type = item.getTitle();
        groupId = item.getSubtitle();
        descriptionJson = item.getSummary();
        time = item.getTimestamp();
        content = item.getExtra();
        ImageInfo ii = item.getIcon();
        if (ii != null) {
            icon = ii.toJson().toString();
        } else {
            icon = null;
        }
    }


    @Override
    public final String getName() {
        return "CONTENT";
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        if (type != null) {
            values.put("TYPE", type);
        }
        if (groupId != null) {
            values.put("CONTACTGROUPID", groupId);
        }

        if (descriptionJson != null) {
            values.put("DESPJSON", descriptionJson);
        }
        if (icon != null) {
            values.put("icon", icon);
        }

        if (time != null) {
            values.put("TIME", time);
        }

        if (content != null) {
            values.put("CONTENT", content);
        }

        return values;
    }

    /**
     * Declares JSONException because the icon text is parsed here without a catch. A row whose
     * icon column is not valid JSON makes this call throw instead of returning an item.
     */
    public final ChatItem toGroupNotice() throws JSONException {
        ChatItem item = new ChatItem();
        item.setId(getId());
        item.setSubtitle(groupId);
        item.setExtra(content);
        item.setSummary(descriptionJson);
        item.setTimestamp(time);
        item.setTitle(type);
        if (icon != null) {
            JSONObject json = new JSONObject(icon);
            ImageInfo ii = new ImageInfo();
            ii.fromJson(json);
            item.setIcon(ii);
        } else {
            item.setIcon((ImageInfo) null);
        }
        return item;
    }
}

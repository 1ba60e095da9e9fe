/*
 * Converts one group row between Android database types and a GroupInfo model. copyFrom and
 * readFromCursor fill the protected fields, toContentValues writes them into ContentValues keyed
 * by column name, and toGroup builds a fresh GroupInfo from them. Two fields change shape on the
 * way. The Boolean cachedAllMembers is stored as 1, 0 or absent, and the icon list is stored as
 * one JSON string of the form {"icons":[...]}. The fields are the only state the four methods
 * share.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;

import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDao extends DaoEntity {
    private static final String TAG = GroupDao.class.getSimpleName();

    protected Long updateTime;

    protected String creatorId;

    /**
     * JSON text of an object whose icons key holds an array of ImageInfo JSON objects. It is null
     * when the group has no icon list.
     */
    protected String icons;

    protected String language;

    protected String groupName;

    protected String placeId;

    protected Long pendingUpdateTime;

    protected Long deleteTime;

    protected Integer deleteType;

    protected String deleteBy;

    /**
     * Integer form of a Boolean: 1 for true, 0 for false and null for unknown.
     */
    protected Integer cachedAllMembers;

    protected Long createTime;

    protected String placeName;

    protected String groupDescription;

    protected String groupNumber;

    protected Double longitude;

    protected Double latitude;

    protected Integer maxMemberCount;

    protected Integer memberCount;

    protected Integer status;

    protected Integer activeNumber;

    protected Integer settings;

    public GroupDao() {
        super();
    }

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // No column here has an isNull check. The numeric reads return primitives, so after this
        // call every numeric field holds a boxed value and is never null, and toContentValues will
        // then write all of them. The name column feeds groupName.
        groupName = cursor.getString(cursor.getColumnIndex("name"));
        language = cursor.getString(cursor.getColumnIndex("language"));
        creatorId = cursor.getString(cursor.getColumnIndex("creatorId"));
        cachedAllMembers = cursor.getInt(cursor.getColumnIndex("cachedAllMembers"));
        pendingUpdateTime = cursor.getLong(cursor.getColumnIndex("pendingUpdateTime"));
        updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        deleteTime = cursor.getLong(cursor.getColumnIndex("deleteTime"));
        deleteType = cursor.getInt(cursor.getColumnIndex("deleteType"));
        deleteBy = cursor.getString(cursor.getColumnIndex("deleteBy"));
        icons = cursor.getString(cursor.getColumnIndex("icons"));
        longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        groupNumber = cursor.getString(cursor.getColumnIndex("groupNumber"));
        placeName = cursor.getString(cursor.getColumnIndex("placeName"));
        placeId = cursor.getString(cursor.getColumnIndex("placeId"));
        groupDescription = cursor.getString(cursor.getColumnIndex("groupDescription"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
        maxMemberCount = cursor.getInt(cursor.getColumnIndex("maxMemberCount"));
        activeNumber = cursor.getInt(cursor.getColumnIndex("activeNumber"));
        settings = cursor.getInt(cursor.getColumnIndex("settings"));
        createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
    }

    public final void copyFrom(GroupInfo group) {
        setId(group.getId());
        groupName = group.getName();
        language = group.getLanguage();
        creatorId = group.getCreatorId();
        // Keeps the three states apart: true becomes 1, false becomes 0, and an unknown Boolean
        // stays null so toContentValues leaves the column out.
        if (group.getCachedAllMembers() != null) {
            if (group.getCachedAllMembers()) {
                cachedAllMembers = 1;
            } else {
                cachedAllMembers = 0;
            }
        } else {
            cachedAllMembers = null;
        }
        pendingUpdateTime = group.getPendingUpdateTime();
        updateTime = group.getUpdateTime();

        deleteTime = group.getDeleteTime();
        deleteType = group.getDeleteType();
        createTime = group.getCreateTime();
        deleteBy = group.getDeleteBy();


        // The icon list becomes one string; two images, for example, give {"icons":[{...},{...}]}.
        // A null list stores null, while an empty list stores {"icons":[]}.
        List<ImageInfo> icons2 = group.getIcons();
        if (icons2 != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < icons2.size(); i++) {
                ImageInfo info = icons2.get(i);
                JSONObject json = info.toJson();
                // Putting by index fills positions 0 to n-1 in list order, so toGroup reads the
                // images back in the same order.
                try {
                    array.put(i, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The array is wrapped in an object under the icons key because toGroup looks the
            // array up by that key.
            JSONObject json = new JSONObject();
            try {
                json.put("icons", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            icons = json.toString();
        } else {
            icons = null;
        }

        longitude = group.getLongitude();
        latitude = group.getLatitude();
        groupNumber = group.getGroupNumber();
        placeName = group.getPlaceName();
        placeId = group.getPlaceId();
        groupDescription = group.getDescription();
        status = group.getStatus();
        memberCount = group.getMemberCount();
        maxMemberCount = group.getMaxMemberCount();

        activeNumber = group.getActiveNumber();
        settings = group.getSettings();
    }

    @Override
    public final String getName() {
        return "groupDescription";
    }

    @Override
    public final ContentValues toContentValues() {
        // Only non-null fields are put. A field that copyFrom left null is absent from the values
        // rather than written as NULL.
        ContentValues values = super.toContentValues();

        if (groupName != null) {
            // groupName is written to the name column, the same column readFromCursor reads it
            // from.
            values.put("name", groupName);
        }

        if (language != null) {
            values.put("language", language);
        }

        if (creatorId != null) {
            values.put("creatorId", creatorId);
        }

        if (cachedAllMembers != null) {
            values.put("cachedAllMembers", cachedAllMembers);
        }
        if (pendingUpdateTime != null) {
            values.put("pendingUpdateTime", pendingUpdateTime);
        }
        if (updateTime != null) {
            values.put("updateTime", updateTime);
        }

        if (deleteTime != null) {
            values.put("deleteTime", deleteTime);
        }

        if (deleteType != null) {
            values.put("deleteType", deleteType);
        }

        if (createTime != null) {
            values.put("createTime", createTime);
        }

        if (deleteBy != null) {
            values.put("deleteBy", deleteBy);
        }

        if (icons != null) {
            values.put("icons", icons);
        }

        if (longitude != null) {
            values.put("longitude", longitude);
        }

        if (latitude != null) {
            values.put("latitude", latitude);
        }

        if (groupNumber != null) {
            values.put("groupNumber", groupNumber);
        }

        if (placeName != null) {
            values.put("placeName", placeName);
        }

        if (placeId != null) {
            values.put("placeId", placeId);
        }

        if (groupDescription != null) {
            values.put("groupDescription", groupDescription);
        }

        if (status != null) {
            values.put("status", status);
        }

        if (memberCount != null) {
            values.put("memberCount", memberCount);
        }

        if (maxMemberCount != null) {
            values.put("maxMemberCount", maxMemberCount);
        }

        if (activeNumber != null) {
            values.put("activeNumber", activeNumber);
        }

        if (settings != null) {
            values.put("settings", settings);
        }

        return values;
    }

    public final GroupInfo toGroup() {
        GroupInfo group = new GroupInfo();
        group.setId(getId());

        group.setName(groupName);
        group.setLanguage(language);
        group.setCreatorId(creatorId);
        // Any stored value other than 1, such as 0 or 2, becomes false. Only a missing value maps
        // back to null.
        if (cachedAllMembers != null) {
            if (cachedAllMembers == 1) {
                group.setCachedAllMembers(true);
            } else {
                group.setCachedAllMembers(false);
            }
        } else {
            group.setCachedAllMembers((Boolean) null);
        }
        group.setPendingUpdateTime(pendingUpdateTime);
        group.setUpdateTime(updateTime);
        group.setDeleteTime(deleteTime);
        group.setCreateTime(createTime);
        group.setDeleteType(deleteType);
        group.setDeleteBy(deleteBy);

        if (icons != null) {
            // This local list shadows the icons field, which is why the JSON text is read through
            // this.icons.
            List<ImageInfo> icons = new ArrayList<ImageInfo>();
            try {
                // The text must be an object whose icons key holds an array of objects, the form
                // copyFrom writes. On a JSONException the error is printed and setIcons is not
                // called, so the group keeps whatever icons a new GroupInfo starts with.
                JSONObject jsons = new JSONObject(this.icons);
                JSONArray array = (JSONArray) jsons.get("icons");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    ImageInfo image = new ImageInfo();
                    image.fromJson(json);
                    icons.add(image);
                }
                group.setIcons(icons);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            group.setIcons((List<ImageInfo>) null);
        }

        // The remaining fields pass straight through. After readFromCursor, the coordinates and
        // counts are never null here.
        group.setLongitude(longitude);
        group.setLatitude(latitude);
        group.setGroupNumber(groupNumber);
        group.setPlaceName(placeName);
        group.setPlaceId(placeId);
        group.setDescription(groupDescription);
        group.setStatus(status);
        group.setMemberCount(memberCount);
        group.setMaxMemberCount(maxMemberCount);
        group.setActiveNumber(activeNumber);
        group.setSettings(settings);

        return group;
    }

}

/*
 * Model of a group and its metadata: name, creator, icon images, location and place, description,
 * counts, language, status and settings codes, deletion details and several timestamps. fromJson
 * first lets the base parser read id, then reads each key only when it is present, so absent keys
 * leave earlier values in place. toJson writes every non-null field. Icons travel as a JSON array
 * of ImageInfo objects, each converted with that ImageInfo's own fromJson or toJson.
 */
package com.cydetro.chat.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupInfo extends BaseModel {
    /**
     * Raw List that fromJson fills with ImageInfo objects; toJson casts each element to ImageInfo,
     * so callers of setIcons must pass only ImageInfo elements.
     */
    protected List icons;
    /**
     * Boxed coordinates; null means no location and keeps the keys out of toJson.
     */
    protected Double longitude;
    protected Double latitude;
    protected String placeName;
    protected String placeId;
    protected String description;
    /**
     * Integer codes, stored as read; nothing here interprets their values.
     */
    protected Integer status;
    /**
     * memberCount, maxMemberCount and activeNumber are boxed, so a count of zero stays distinct
     * from an unset count (null).
     */
    protected Integer memberCount;
    protected Integer maxMemberCount;
    protected Integer activeNumber;
    protected String language;
    protected Long updateTime;
    protected Long createTime;
    /**
     * Boxed Boolean with three states: true, false, or null when unknown, in which case toJson
     * leaves it out.
     */
    protected Boolean cachedAllMembers;
    /**
     * Stored beside updateTime; both round-trip through JSON unchanged.
     */
    protected Long pendingUpdateTime;
    /**
     * Deletion details, each null until set or read, which keeps them out of the output.
     */
    protected Long deleteTime;
    protected Integer deleteType;
    protected String deleteBy;
    /**
     * Read and written as a whole Integer; no bits are decoded here.
     */
    protected Integer settings;
    protected String groupNumber;
    protected String creatorId;
    protected String name;
    
    public final String getName() {
        return name;
    }
    
    /**
     * Setters only store the given value; none of them checks it.
     */
    public final void setCachedAllMembers(Boolean cachedAllMembers) {
        this.cachedAllMembers = cachedAllMembers;
    }
    
    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    
    public final void setStatus(Integer status) {
        this.status = status;
    }
    
    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final void setIcons(List icons) {
        // Stores the caller's list itself, so later changes by the caller show up here and in
        // toJson.
        this.icons = icons;
    }
    
    @Override
    public final void fromJson(JSONObject json) {
        // Reads id through the base parser, whose own catch keeps a missing id from stopping the
        // group keys below.
        super.fromJson(json);
        try {
            if (json.has("name")) {
                this.name = json.getString("name");
            }
            if (json.has("creatorId")) {
                this.creatorId = json.getString("creatorId");
            }
            if (json.has("icons")) {
                // The icons value is fetched as a string and parsed into a new JSONArray, unlike
                // UserProfile, which reads its icons with getJSONArray.
                JSONArray array = new JSONArray(json.getString("icons"));
                // A fresh list replaces the old one only after every element parses; a bad element
                // throws, leaving the previous icons in place.
                List list = new ArrayList();
                JSONObject obj;
                ImageInfo info;
                // For example, two objects in the array give a list of two ImageInfo entries in
                // the same order.
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    info = new ImageInfo();
                    info.fromJson(obj);
                    list.add(info);
                }
                this.icons = list;
            }
            // Coordinates are read from the short keys lo and la, or else from the long keys
            // longitude and latitude that toJson writes.
            if (json.has("lo")) {
                // With both keys present the short one wins, e.g. {"lo":1.5,"longitude":2.0} sets
                // longitude to 1.5.
                this.longitude = json.getDouble("lo");
            } else if (json.has("longitude")) {
                this.longitude = json.getDouble("longitude");
            }
            if (json.has("la")) {
                this.latitude = json.getDouble("la");
            } else if (json.has("latitude")) {
                this.latitude = json.getDouble("latitude");
            }
            if (json.has("groupNumber")) {
                this.groupNumber = json.getString("groupNumber");
            }
            if (json.has("placeName")) {
                this.placeName = json.getString("placeName");
            }
            if (json.has("placeId")) {
                this.placeId = json.getString("placeId");
            }
            if (json.has("description")) {
                this.description = json.getString("description");
            }
            // A value that cannot be read as an int throws, and the catch then skips all later
            // keys, down to createTime.
            if (json.has("status")) {
                this.status = json.getInt("status");
            }
            if (json.has("memberCount")) {
                this.memberCount = json.getInt("memberCount");
            }
            if (json.has("maxMemberCount")) {
                this.maxMemberCount = json.getInt("maxMemberCount");
            }
            if (json.has("activeNumber")) {
                this.activeNumber = json.getInt("activeNumber");
            }
            if (json.has("language")) {
                this.language = json.getString("language");
            }
            if (json.has("updateTime")) {
                this.updateTime = json.getLong("updateTime");
            }
            if (json.has("cachedAllMembers")) {
                this.cachedAllMembers = json.getBoolean("cachedAllMembers");
            }
            if (json.has("pendingUpdateTime")) {
                this.pendingUpdateTime = json.getLong("pendingUpdateTime");
            }
            if (json.has("deleteTime")) {
                this.deleteTime = json.getLong("deleteTime");
            }
            if (json.has("deleteType")) {
                this.deleteType = json.getInt("deleteType");
            }
            if (json.has("deleteBy")) {
                this.deleteBy = json.getString("deleteBy");
            }
            if (json.has("settings")) {
                this.settings = json.getInt("settings");
            }
            if (json.has("createTime")) {
                // Read last, so any failure earlier in the method leaves createTime unread.
                this.createTime = json.getLong("createTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @return the creatorId
     */
    public final String getCreatorId() {
        return creatorId;
    }
    
    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    
    public final void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }
    
    public final void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }
    
    /**
     * @param creatorId the creatorId to set
     */
    public final void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
    
    /**
     * Returns the stored list itself, or null when none was set; the caller sees later changes to
     * it.
     */
    public final List getIcons() {
        if (icons == null) {
            return null;
        }
        return icons;
    }
    
    public final void setMaxMemberCount(Integer maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }
    
    public final void setPendingUpdateTime(Long pendingUpdateTime) {
        this.pendingUpdateTime = pendingUpdateTime;
    }
    
    public final void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }
    
    public final void setActiveNumber(Integer activeNumber) {
        this.activeNumber = activeNumber;
    }
    
    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    
    public final void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
    
    public final Double getLongitude() {
        return longitude;
    }
    
    public final void setDeleteType(Integer deleteType) {
        this.deleteType = deleteType;
    }
    
    public final void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
    
    public final Double getLatitude() {
        return latitude;
    }
    
    public final void setSettings(Integer settings) {
        this.settings = settings;
    }
    
    public final void setDescription(String description) {
        this.description = description;
    }
    
    public final String getGroupNumber() {
        return groupNumber;
    }
    
    public final void setLanguage(String language) {
        this.language = language;
    }
    
    public final String getPlaceName() {
        return placeName;
    }
    
    public final void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }
    
    public final String getPlaceId() {
        return placeId;
    }
    
    @Override
    public final JSONObject toJson() {
        // Starts from the base output, which holds id when set, and adds each non-null field.
        JSONObject json = super.toJson();
        try {
            if (name != null) {
                json.put("name", name);
            }
            if (creatorId != null) {
                json.put("creatorId", creatorId);
            }
            if (icons != null) {
                // Builds a JSONArray from each ImageInfo's toJson in list order; an empty list
                // still writes an empty icons array.
                JSONArray array = new JSONArray();
                for (int i = 0; i < icons.size(); i++) {
                    array.put(((ImageInfo)icons.get(i)).toJson());
                }
                json.put("icons", array);
            }
            if (longitude != null) {
                // Coordinates are written under the long keys, e.g. longitude 1.5 becomes
                // "longitude":1.5.
                json.put("longitude", longitude);
            }
            if (latitude != null) {
                json.put("latitude", latitude);
            }
            if (groupNumber != null) {
                json.put("groupNumber", groupNumber);
            }
            if (placeName != null) {
                json.put("placeName", placeName);
            }
            if (placeId != null) {
                json.put("placeId", placeId);
            }
            if (description != null) {
                json.put("description", description);
            }
            if (status != null) {
                json.put("status", status);
            }
            if (memberCount != null) {
                json.put("memberCount", memberCount);
            }
            if (maxMemberCount != null) {
                json.put("maxMemberCount", maxMemberCount);
            }
            if (activeNumber != null) {
                json.put("activeNumber", activeNumber);
            }
            if (language != null) {
                json.put("language", language);
            }
            if (updateTime != null) {
                json.put("updateTime", updateTime);
            }
            if (cachedAllMembers != null) {
                json.put("cachedAllMembers", cachedAllMembers);
            }
            if (pendingUpdateTime != null) {
                json.put("pendingUpdateTime", pendingUpdateTime);
            }
            if (deleteTime != null) {
                json.put("deleteTime", deleteTime);
            }
            if (createTime != null) {
                json.put("createTime", createTime);
            }
            if (deleteType != null) {
                json.put("deleteType", deleteType);
            }
            if (deleteBy != null) {
                json.put("deleteBy", deleteBy);
            }
            if (settings != null) {
                json.put("settings", settings);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a failure, holding whatever keys were added before it.
        return json;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final Integer getStatus() {
        return status;
    }
    
    public final Integer getMemberCount() {
        return memberCount;
    }
    
    public final Integer getMaxMemberCount() {
        return maxMemberCount;
    }
    
    public final Integer getActiveNumber() {
        return activeNumber;
    }
    
    public final String getLanguage() {
        return language;
    }
    
    public final Long getUpdateTime() {
        return updateTime;
    }
    
    /**
     * getCachedAllMembers and isCachedAllMembers return the same field.
     */
    public final Boolean getCachedAllMembers() {
        return cachedAllMembers;
    }
    
    public final Long getDeleteTime() {
        return deleteTime;
    }
    
    public final Integer getDeleteType() {
        return deleteType;
    }
    
    public final String getDeleteBy() {
        return deleteBy;
    }
    
    public final Integer getSettings() {
        return settings;
    }
    
    public final Long getPendingUpdateTime() {
        return pendingUpdateTime;
    }
    
    public final Long getCreateTime() {
        return createTime;
    }
    
    /**
     * Same value as getCachedAllMembers, null included.
     */
    public final Boolean isCachedAllMembers() {
        return cachedAllMembers;
    }
}

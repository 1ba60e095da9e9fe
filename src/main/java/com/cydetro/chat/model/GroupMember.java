/*
 * Model of one member of a group: user id, nickname, member type, settings, coordinates and
 * several timestamps, read from and written to JSON. fromJson calls the base parser for id and
 * then reads each optional key. toJson mirrors it with the same keys, using lo and la for the
 * coordinates. The remark field is held only in memory and is not part of either JSON method.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMember extends BaseModel {
    private String nickName;
    private Integer type;
    private Double longitude;
    private Double latitude;
    private Long joinTime;
    private Long locTime;
    /**
     * Separate from the inherited id; each is carried in JSON under its own key.
     */
    private String userId;
    private String remark;
    private Integer settings;
    private Long updateTime;
    /**
     * fromJson fills 0 when the key is absent, so a parsed member normally has a value here.
     */
    private Long lastMessageTime;
    
    public final String getUserId() {
        return userId;
    }
    
    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    
    public final void setType(Integer type) {
        this.type = type;
    }
    
    public final void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }
    
    public final void setUserId(String userId) {
        this.userId = userId;
    }
    
    @Override
    public final void fromJson(JSONObject json) {
        // Reads id first; a missing id is caught inside the base parser, so the member keys below
        // are still read.
        super.fromJson(json);
        try {
            // Keys other than lastMessageTime that are absent leave their fields as they were; a
            // wrong-typed value throws, and the catch skips every key after it.
            if (json.has("userId")) {
                this.userId = json.getString("userId");
            }
            if (json.has("nickName")) {
                this.nickName = json.getString("nickName");
            }
            if (json.has("joinTime")) {
                this.joinTime = json.getLong("joinTime");
            }
            if (json.has("lastMessageTime")) {
                this.lastMessageTime = json.getLong("lastMessageTime");
            } else {
                // Defaults to zero instead of keeping an old value, e.g. {"userId":"u1"} yields
                // lastMessageTime 0, and toJson then writes "lastMessageTime":0.
                this.lastMessageTime = 0L;
            }
            if (json.has("updateTime")) {
                this.updateTime = json.getLong("updateTime");
            }
            if (json.has("type")) {
                this.type = json.getInt("type");
            }
            if (json.has("settings")) {
                this.settings = json.getInt("settings");
            }
            // Coordinates use the short keys lo and la in both directions, unlike GroupInfo's
            // toJson, which writes longitude and latitude.
            if (json.has("lo")) {
                this.longitude = json.getDouble("lo");
            }
            if (json.has("la")) {
                this.latitude = json.getDouble("la");
            }
            if (json.has("locTime")) {
                this.locTime = json.getLong("locTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final String getNickName() {
        return nickName;
    }
    
    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    
    public final void setSettings(Integer settings) {
        this.settings = settings;
    }
    
    public final void setLastMessageTime(Long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
    
    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public final Long getJoinTime() {
        return joinTime;
    }
    
    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    
    public final void setRemark(String remark) {
        this.remark = remark;
    }
    
    public final void setLocTime(Long locTime) {
        this.locTime = locTime;
    }
    
    public final Long getLastMessageTime() {
        return lastMessageTime;
    }
    
    public final Long getUpdateTime() {
        return updateTime;
    }
    
    public final Integer getType() {
        return type;
    }
    
    public final Integer getSettings() {
        return settings;
    }
    
    public final Double getLongitude() {
        return longitude;
    }
    
    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Null fields are omitted so the output holds only set values; a member built by
            // fromJson emits lastMessageTime even when its input lacked that key.
            if (userId != null) {
                json.put("userId", userId);
            }
            if (nickName != null) {
                json.put("nickName", nickName);
            }
            if (joinTime != null) {
                json.put("joinTime", joinTime);
            }
            if (lastMessageTime != null) {
                json.put("lastMessageTime", lastMessageTime);
            }
            if (updateTime != null) {
                json.put("updateTime", updateTime);
            }
            if (type != null) {
                json.put("type", type);
            }
            if (settings != null) {
                json.put("settings", settings);
            }
            if (longitude != null) {
                json.put("lo", longitude);
            }
            if (latitude != null) {
                json.put("la", latitude);
            }
            if (locTime != null) {
                json.put("locTime", locTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public final Double getLatitude() {
        return latitude;
    }
    
    public final Long getLocTime() {
        return locTime;
    }
    
    public final String getRemark() {
        return remark;
    }
}

/*
 * Model of a follow or follower entry: the inherited id plus coordinates, a location time and a
 * follow time. These are mapped to JSON under the short keys lo and la and the keys followTime and
 * locTime. fromJson and toJson use the same key names, so a record written by toJson reads back
 * the same four fields.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注、粉丝数据模型
 */
public final class FollowRecord extends BaseModel {
    private UserProfile profile;
    private Double longitude;
    private Double latitude;
    private Long locTime;
    private Long followTime;
    
    public final UserProfile getProfile() {
        return profile;
    }
    
    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    
    public final void setFollowTime(Long followTime) {
        this.followTime = followTime;
    }
    
    @Override
    public final void fromJson(JSONObject json) {
        super.fromJson(json);
        try {
            // Absent keys leave the current field values untouched rather than clearing them; a
            // value of the wrong type throws, and the catch then skips every later key.
            if (json.has("lo")) {
                this.longitude = json.getDouble("lo");
            }
            if (json.has("la")) {
                this.latitude = json.getDouble("la");
            }
            if (json.has("followTime")) {
                this.followTime = json.getLong("followTime");
            }
            if (json.has("locTime")) {
                this.locTime = json.getLong("locTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final Long getFollowTime() {
        return followTime;
    }
    
    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    
    public final void setLocTime(Long locTime) {
        this.locTime = locTime;
    }
    
    public final Double getLatitude() {
        return latitude;
    }
    
    public final Double getLongitude() {
        return longitude;
    }
    
    public final Long getLocTime() {
        return locTime;
    }
    
    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Null fields are left out, e.g. a record with only longitude 2.5 set yields
            // {"lo":2.5}.
            if (longitude != null) {
                json.put("lo", longitude);
            }
            if (latitude != null) {
                json.put("la", latitude);
            }
            if (followTime != null) {
                json.put("followTime", followTime);
            }
            if (locTime != null) {
                json.put("locTime", locTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

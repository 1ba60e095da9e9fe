/*
 * Plain holder for a user found nearby: user id, nickname, type, coordinates, city, location time,
 * settings, join time, remark and a tag, each kept through accessors. It overrides neither JSON
 * method, so the inherited fromJson and toJson handle only the id and none of these fields.
 */
package com.cydetro.chat.model;

public final class NearbyUser extends BaseModel {
    /**
     * Kept apart from the inherited id; nothing here ties the two together.
     */
    private String userId;
    private String nickName;
    private Integer type;
    /**
     * Boxed Double pair, null until set.
     */
    private Double longitude;
    private Double latitude;
    private String city;
    private Long locTime;
    private Integer settings;
    private Long joinTime;
    private String remark;
    /**
     * Protected rather than private, so other classes in this package can read it directly; the
     * class is final, so it has no subclasses.
     */
    protected String tag;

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

    public final String getNickName() {
        return nickName;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setSettings(Integer settings) {
        this.settings = settings;
    }

    public final void setLocTime(Long locTime) {
        this.locTime = locTime;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final Long getJoinTime() {
        return joinTime;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final Integer getType() {
        return type;
    }

    public final String getCity() {
        return city;
    }

    public final Integer getSettings() {
        return settings;
    }

    public final String getTag() {
        return tag;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Long getLocTime() {
        return locTime;
    }
}

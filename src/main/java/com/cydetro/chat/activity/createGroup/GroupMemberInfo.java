/*
 * Row model for group member lists. It holds a member's identity, profile, location and timing
 * fields, plus display values such as the section label, gender resources and formatted time.
 * Several setters are aliases that write one shared field: setUserId and setTitle share title,
 * setNickName and setName share name, and setThumbnail, setAvatarUrl and setAvatar share avatar.
 * Likewise setGroupLabel and setRole(String) share role, setItemType and setType share type,
 * setTimeText and setLocationTimeText share time, setLocTime and setLocationTime share locTime,
 * and setLastMessageTime and setUpdateTime share updateTime. Whichever alias is called last wins,
 * so two aliases cannot carry different values.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.entity.EntityBase;

/**
 * 群成员信息
 */
public final class GroupMemberInfo extends EntityBase {

    private String name;

    private String title;

    private String account;

    private Integer gender;

    private Integer age;

    private String avatar;

    private Long birth;

    private String description;

    /**
     * index and count are primitives, so they read 0 until set, while the boxed fields read null.
     */
    private int index;

    private int count;

    private Long joinTime;

    private Long updateTime;

    private Integer status;

    private Integer level;

    private Integer type;

    private String city;

    private String country;

    private Double longitude;

    private Double latitude;

    /**
     * Fields the member screens fill for each row. The user id is kept in title and the nickname
     * in name, so the adapters read back through getTitle and getName what the screens set.
     */
    private Integer roleCode;

    private String role;

    private Integer genderBackground;

    private Integer genderIcon;

    private Integer defaultAvatar;

    private String distance;

    private String time;

    private Long locTime;

    private String signature;

    private String groupId;

    private String onlineStatus;

    /**
     * Overrides the base entity's title; the same field also serves as the user id through
     * getUserId and setUserId.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getBirth() {
        return birth;
    }

    public void setBirth(Long birth) {
        this.birth = birth;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Reads the same field as getTitle, so setTitle also changes the user id.
     */
    public String getUserId() {
        return title;
    }

    public void setUserId(String userId) {
        this.title = userId;
    }

    /**
     * Reads name, the same value getName returns.
     */
    public String getNickName() {
        return name;
    }

    public void setNickName(String nickName) {
        this.name = nickName;
    }

    public void setThumbnail(String thumbnail) {
        this.avatar = thumbnail;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    /**
     * Returns avatar as last written by setAvatar, setThumbnail or setAvatarUrl.
     */
    public String getAvatarKey() {
        return avatar;
    }

    /**
     * The role code: 100 owner, 10 administrator, 0 member.
     */
    public void setRole(int roleCode) {
        // An int argument selects this overload and is boxed into roleCode; a String argument
        // selects the label overload instead.
        this.roleCode = roleCode;
    }

    public int getRoleCode() {
        // Unboxing a null roleCode would throw, so an unset code reads as 0, which counts as a
        // member.
        return roleCode == null ? 0 : roleCode;
    }

    /**
     * The section label: "Owner", "Administrator" or "Members".
     */
    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    /**
     * Writes the same role field as setRole(String), so the section label and the group label are
     * one value.
     */
    public void setGroupLabel(String groupLabel) {
        this.role = groupLabel;
    }

    /**
     * The row kind, kept as the type: 10 for a member row, 20 for an empty-section placeholder.
     */
    public void setItemType(int itemType) {
        // Shares type with setType, so setting a row kind overwrites any type set earlier, and the
        // reverse.
        this.type = itemType;
    }

    public int getItemType() {
        // An unset type reads as 0, which is neither the member-row kind nor the placeholder kind.
        return type == null ? 0 : type;
    }

    public Integer getGenderBackground() {
        return genderBackground;
    }

    public void setGenderBackground(Integer genderBackground) {
        this.genderBackground = genderBackground;
    }

    public Integer getGenderIcon() {
        return genderIcon;
    }

    public void setGenderIcon(Integer genderIcon) {
        this.genderIcon = genderIcon;
    }

    public Integer getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(Integer defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    /**
     * Alias of setDefaultAvatar; the int is boxed into defaultAvatar.
     */
    public void setAvatarDrawable(int avatarDrawable) {
        this.defaultAvatar = avatarDrawable;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The relative time of the member's last location update, as shown.
     */
    public String getTime() {
        return time;
    }

    /**
     * Both setTimeText and setLocationTimeText write the string that getTime returns.
     */
    public void setTimeText(String time) {
        this.time = time;
    }

    public void setLocationTimeText(String time) {
        this.time = time;
    }

    /**
     * Raw location time; its text form is set separately through setLocationTimeText.
     */
    public void setLocTime(Long locTime) {
        this.locTime = locTime;
    }

    public void setLocationTime(Long locTime) {
        this.locTime = locTime;
    }

    /**
     * The member's last message time, kept as the update time.
     */
    public Long getLastMessageTime() {
        // Reads updateTime, so getUpdateTime and getLastMessageTime return the same value.
        return updateTime;
    }

    public void setLastMessageTime(Long lastMessageTime) {
        this.updateTime = lastMessageTime;
    }

    /**
     * Returns the value written by setSignature.
     */
    public String getSign() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}

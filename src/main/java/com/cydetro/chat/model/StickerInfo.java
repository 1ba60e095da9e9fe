/*
 * Sticker pack description built on BaseModel: name, display name, description, count, level, type
 * and three timestamps, held as boxed values so absent ones stay null. fromJson lets the parent
 * read its keys first, then copies each sticker key only when present. toJson adds all nine keys
 * to the parent's JSON.
 */
package com.cydetro.chat.model;

import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerInfo extends BaseModel {
    private static final String TAG = StickerInfo.class.getSimpleName();

    private String stickerName;
    private String displayName;
    private String description;
    /**
     * Null until set or parsed; RefreshMessagesTask2 divides it by 8 and rounds up for its page
     * count, so 9 stickers give 2 pages.
     */
    private Integer stickerCount;
    private Integer stickerLevel;
    private Integer stickerType;
    /**
     * The three timestamps are read with getLong; this class does not fix their unit.
     */
    private Long createTime;
    private Long updateTime;
    private Long recommendTime;

    public final String getStickerName() {
        return this.stickerName;
    }

    public final void setStickerCount(Integer stickerCount) {
        this.stickerCount = stickerCount;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public final void fromJson(JSONObject json) {
        // Parent parsing runs first, so a key read by both would end up with the value set here.
        super.fromJson(json);
        // One try covers every key, so a JSONException, such as a non-numeric stickerCount, skips
        // all later keys while earlier ones keep their new values.
        try {
            if (json.has("stickerName")) {
                this.stickerName = json.getString("stickerName");
            }
            if (json.has("displayName")) {
                this.displayName = json.getString("displayName");
            }
            if (json.has("description")) {
                this.description = json.getString("description");
            }
            if (json.has("stickerCount")) {
                // getInt truncates a fractional number, so 12.7 stores 12, and also accepts a
                // numeric string such as "12".
                this.stickerCount = json.getInt("stickerCount");
            }
            if (json.has("stickerLevel")) {
                this.stickerLevel = json.getInt("stickerLevel");
            }
            if (json.has("stickerType")) {
                this.stickerType = json.getInt("stickerType");
            }
            if (json.has("createTime")) {
                // getLong follows the same rules as getInt, taking numbers or numeric strings and
                // dropping any fraction.
                this.createTime = json.getLong("createTime");
            }
            if (json.has("updateTime")) {
                this.updateTime = json.getLong("updateTime");
            }
            if (json.has("recommendTime")) {
                this.recommendTime = json.getLong("recommendTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setStickerLevel(Integer stickerLevel) {
        this.stickerLevel = stickerLevel;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setStickerType(Integer stickerType) {
        this.stickerType = stickerType;
    }

    public final void setRecommendTime(Long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final Integer getStickerCount() {
        return this.stickerCount;
    }

    public final Integer getStickerLevel() {
        return this.stickerLevel;
    }

    public final Integer getStickerType() {
        return this.stickerType;
    }

    public final Long getCreateTime() {
        return this.createTime;
    }

    public final Long getUpdateTime() {
        return this.updateTime;
    }

    public final JSONObject toJson() {
        // Starts from the parent's JSON, so the sticker keys are added to what the parent wrote.
        JSONObject out = super.toJson();
        try {
            // A null field is not written because put with a null value removes the key, so a
            // model parsed from partial JSON writes back only the keys it holds.
            out.put("stickerName", this.stickerName);
            out.put("displayName", this.displayName);
            out.put("description", this.description);
            out.put("stickerCount", this.stickerCount);
            out.put("stickerLevel", this.stickerLevel);
            out.put("stickerType", this.stickerType);
            out.put("createTime", this.createTime);
            out.put("updateTime", this.updateTime);
            out.put("recommendTime", this.recommendTime);
        } catch (JSONException e) {
            // The error is printed and logged, and the partly filled object is still returned.
            e.printStackTrace();
            Logger.error(TAG, "Output sticker failed, " + e.getMessage());
        }
        return out;
    }

    public final Long getRecommendTime() {
        return recommendTime;
    }

}

/*
 * Base for chat messages. fromJson reads the server envelope (ids, sender, type, times, position,
 * receivers, snap settings) and hands the nested content object to parseContent, which subclasses
 * extend with their own content keys. toJson writes the envelope and nests toContentJson under
 * content, and subclasses supply getContentIds and getTitle. Parsing and output each run inside
 * one try block, so the first JSONException is logged and the fields after it keep their previous
 * values.
 */
package com.cydetro.chat.model;

import java.util.List;

import chat.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Message2 extends BaseModel {
    private static final String TAG = Message2.class.getSimpleName();

    private String serverId;

    protected String contentType;
    protected String userId;
    protected String chatGroupId;
    protected Long createTime;
    protected Integer messageType;

    protected Boolean mark;
    /**
     * A raw List whose elements toJson writes in list order as the mids array.
     */
    protected List messageIds;

    protected String[] pids;

    protected Double latitude;
    protected Double longitude;

    protected String terminal;
    /**
     * A primitive that starts false; markSnap or an isSnap key sets it, and it decides both
     * whether toContentJson writes snap fields and the default snapType.
     */
    protected boolean snap;
    protected Integer snapType;
    protected Integer snapSecs;
    protected Long readTime;
    protected Integer status;
    protected Integer mediaType;
    protected Boolean read;

    public final Boolean getRead() {
        return read;
    }

    public final List getMessageIds() {
        return messageIds;
    }

    public final Boolean getMark() {
        return mark;
    }

    public final Integer getMediaType() {
        return mediaType;
    }

    public final Integer getSnapType() {
        return snapType;
    }

    public final void setMark(Boolean mark) {
        this.mark = mark;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setMessageIds(List mIds) {
        this.messageIds = mIds;
    }

    /**
     * Reads snap settings that may sit inside the content object. fromJson calls this before it
     * reads the top-level isSnap and snapSecs, so top-level values win when both exist, and
     * LocationMessage calls super first so these keys are still read.
     */
    public void parseContent(JSONObject contentJson)  {
        try {
            if (contentJson.has("isSnap")) {
                this.snap = contentJson.getBoolean("isSnap");
            }

            if (contentJson.has("snapSecs")) {
                this.snapSecs = contentJson.getInt("snapSecs");
            }

            if (contentJson.has("isread")) {
                this.read = contentJson.getBoolean("isread");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "Parse message failed, " + e.getMessage() + " json " + contentJson);
        }
    }

    public JSONObject toContentJson() {
        JSONObject contentJson = new JSONObject();
        try {
            // Snap fields are written only for snap messages; for a normal message the base
            // content is an empty object that subclasses add to.
            if (this.snap) {
                contentJson.put("isSnap", this.snap);
                contentJson.put("snapSecs", this.snapSecs);
                contentJson.put("isread", this.read);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "Ouput message failed, " + e.getMessage() + " json " + contentJson);
        }
        return contentJson;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final void setPids(String[] pids) {
        this.pids = pids;
    }

    @Override
    public final void fromJson(JSONObject json)  {
        super.fromJson(json);
        try {

            if (json.has("serverId")) {
                this.serverId = json.getString("serverId");
            } else {
                // Without a serverId key the message uses the id from getId(), read after
                // super.fromJson has run on the same object.
                this.serverId = this.getId();
            }

            if (json.has("contentType")) {
                this.contentType = json.getString("contentType");
            }

            if (json.has("user")) {
                JSONObject userJson = json.getJSONObject("user");
                // getString throws when the user object has no id, which ends the parsing of every
                // later key.
                this.userId = userJson.getString("id");
            }

            if (json.has("mtp")) {
                this.mediaType = json.getInt("mtp");
            }

            if (json.has("createTime")) {
                this.createTime = json.getLong("createTime");
            }

            if (json.has("la")) {
                this.latitude = json.getDouble("la");
            }

            if (json.has("lo")) {
                this.longitude = json.getDouble("lo");
            }

            if (json.has("type")) {
                this.messageType = json.getInt("type");

                // The chat id depends on the type: type 1 takes the id of the user object, type 10
                // takes the cgid key, and any other type leaves chatGroupId unchanged. For example
                // {"type":1,"user":{"id":"u3"}} sets both userId and chatGroupId to u3, while
                // {"type":10,"cgid":"g7"} sets chatGroupId to g7.
                switch (this.messageType) {
                    case 1:
                        if (json.has("user")) {
                            JSONObject userJson = json.getJSONObject("user");
                            if (userJson.has("id")) {
                                this.chatGroupId = userJson.getString("id");
                            }
                        }
                        break;

                    case 10:
                        if (json.has("cgid")) {
                            this.chatGroupId = json.getString("cgid");
                        }
                        break;

                    default:
                        break;
                }
            }

            if (json.has("status")) {
                this.status = json.getInt("status");
            }

            if (json.has("terminal")) {
                this.terminal = json.getString("terminal");
            }

            if (json.has("readTime")) {
                this.readTime = json.getLong("readTime");
            }

            if (json.has("pids")) {
                JSONArray pidsArray = json.getJSONArray("pids");
                // The array is sized from the JSON array, so an empty pids array yields an empty,
                // non-null String array.
                this.pids = new String[pidsArray.length()];
                for (int i = 0; i < pidsArray.length(); i++) {
                    // Each element is cast to String, and a non-string element raises
                    // ClassCastException, which the catch does not handle.
                    this.pids[i] = (String) pidsArray.get(i);
                }
            }

            if (json.has("content")) {
                JSONObject contentJson = json.getJSONObject("content");
                if (contentJson != null) {
                    // Dispatches to the subclass override, so a LocationMessage reads its la, lo,
                    // address and zoom here.
                    this.parseContent(contentJson);
                }
            }

            if (json.has("isSnap")) {
                this.snap = json.getBoolean("isSnap");
            }

            if (json.has("snapSecs")) {
                this.snapSecs = json.getInt("snapSecs");
            }

            // Without an explicit message_snap_type the value is derived from snap, 1 for a snap
            // message and 0 otherwise, so {"isSnap":true} alone gives snapType 1.
            if (json.has("message_snap_type")) {
                this.snapType = json.getInt("message_snap_type");
            } else {
                if (this.snap) {
                    this.snapType = 1;
                } else {
                    this.snapType = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "Parse message failed, " + e.getMessage() + " json " + json);
        }
    }

    public final void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public final void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setSnapSecs(Integer snapSecs) {
        this.snapSecs = snapSecs;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final void setSnapType(Integer snapType) {
        this.snapType = snapType;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public final void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public abstract String[] getContentIds();

    @Override
    public final JSONObject toJson() {
        // Unlike the input, the output puts the sender in a flat userId key and always writes
        // cgid; org.json leaves out any key whose value is null, so unset fields do not appear.
        JSONObject json = super.toJson();
        try {

            json.put("serverId", this.serverId);
            json.put("contentType", this.contentType);
            json.put("userId", this.userId);
            json.put("cgid", this.chatGroupId);
            json.put("createTime", this.createTime);
            json.put("la", this.latitude);
            json.put("lo", this.longitude);

            json.put("type", this.messageType);
            json.put("status", this.status);

            json.put("terminal", this.terminal);
            json.put("readTime", this.readTime);

            json.put("ma", this.mark);
            json.put("message_snap_type", this.snapType);

            if (this.pids != null) {
                JSONArray pidsArray = new JSONArray();
                for (int i = 0; i < this.pids.length; i++) {
                    pidsArray.put(i, this.pids[i]);
                }

                json.put("pids", pidsArray);
            }

            if (this.messageIds != null) {
                JSONArray midsArray = new JSONArray();
                for (int i = 0; i < this.messageIds.size(); i++) {
                    midsArray.put(i, this.messageIds.get(i));
                }

                json.put("mids", midsArray);
            }

            // Written last; toContentJson is the subclass override, so the content carries that
            // message's own fields.
            json.put("content", this.toContentJson());

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "Output message failed, " + e.getMessage());
        }

        return json;
    }

    public abstract String getTitle();

    public final String getContentType() {
        return contentType;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getChatGroupId() {
        return chatGroupId;
    }

    public final Long getCreateTime() {
        return createTime;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final Integer getMessageType() {
        return messageType;
    }

    public final String[] getPids() {
        return pids;
    }

    /**
     * Sets only the flag, and snapType is not recomputed until the next fromJson, so callers that
     * need a snap type set it through setSnapType.
     */
    public final void markSnap() {
        this.snap = true;
    }

    public final Integer getSnapSecs() {
        return snapSecs;
    }

    public final String getTerminal() {
        return terminal;
    }

    public final Long getReadTime() {
        return readTime;
    }

    public final String getServerId() {
        return serverId;
    }

    // Names the chat screens use for the fields above: the sender is userId, the chat (peer or
    // group) is chatGroupId, the receivers are pids, the chat type is messageType, the send time
    // is createTime and the snap flag is snapType.
    public final String getSenderId() {
        return userId;
    }

    public final Long getTimestamp() {
        return createTime;
    }

    /**
     * Takes a primitive, so unlike setCreateTime this alias cannot clear the time to null.
     */
    public final void setTimestamp(long timestamp) {
        this.createTime = timestamp;
    }

    public final void setTargetId(String targetId) {
        this.chatGroupId = targetId;
    }

    public final void setReceivers(String[] receivers) {
        this.pids = receivers;
    }

    public final void setChatType(int chatType) {
        this.messageType = chatType;
    }

    public final void setSenderLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setSenderLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Boolean getReadFlag() {
        return read;
    }

    /**
     * Returns the boxed flag, which is null when neither setRead nor an isread key has set it, so
     * unboxing it directly can throw NullPointerException.
     */
    public final Boolean isRead() {
        return read;
    }

    public final Integer getSnapSeconds() {
        return snapSecs;
    }

    public final void setSnapSeconds(Integer snapSeconds) {
        this.snapSecs = snapSeconds;
    }

    public final void setSnapFlag(Integer snapFlag) {
        this.snapType = snapFlag;
    }

    /**
     * The read time under the name the group chat uses; not null once the peer has read it.
     */
    public final Long getForwardedFrom() {
        return readTime;
    }

    public final String getType() {
        return contentType;
    }
}

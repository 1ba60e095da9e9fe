/*
 * Models a chat session: its type, user id, title, icon, participants, a summary of the latest
 * message with its coordinates, type and sender, the unread count and timestamps, plus local
 * flags. fromJson fills fields from the keys that are present, and toJson writes the same set of
 * keys back on top of the base model's JSON. muteFlag, pinFlag, draft, sessionCategory and
 * markType are not touched by either method. They exist only in memory and change only through
 * their setters.
 */
package com.cydetro.chat.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

/**
 * 聊天会话模型
 * 
 * 
 */
public class ChatSession extends BaseModel {

	private static final String TAG = ChatSession.class.getSimpleName();

	protected Integer type;

	protected String userId;

	protected String title;

	protected ImageInfo icons;

	/**
	 * Rebuilt as a new array on each parse; toJson writes it back in the same order.
	 */
	protected String[] participantIds;

	protected String latestMessage;

	protected Long latestMessageTime;

	/**
	 * Coordinates of the latest message. setLongitude, setLatitude, getLongitude and getLatitude
	 * read and write these two fields, not separate ones.
	 */
	protected Double latestMessageLongitude;

	protected Double latestMessageLatitude;

	protected String latestMessageUserId;

	protected Integer unread;

	protected Long createTime;

	protected Long updateTime;

	protected Long earliestUnreadTime;
	
	/**
	 * Integers rather than booleans, and never part of the JSON form.
	 */
	protected Integer muteFlag;
	
	protected Integer pinFlag;
	
	private String latestMessageType;
	
	/**
	 * Held only in memory; neither JSON method reads or writes it.
	 */
	private String draft;

	// 1 for a say-hi session (a chat started by someone I don't follow).
	protected Integer sessionCategory;

	// "mention" while a group message that mentions me is unread; kept in memory only.
	protected String markType;

	public final Integer getType() {
		return type;
	}

	public final void setIcons(ImageInfo icons) {
		this.icons = icons;
	}

	public final void setLongitude(Double longitude) {
		this.latestMessageLongitude = longitude;
	}

	public final void setType(Integer type) {
		this.type = type;
	}

	public final void setLatestMessageTime(Long latestMessageTime) {
		this.latestMessageTime = latestMessageTime;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setParticipantIds(String[] participantIds) {
		this.participantIds = participantIds;
	}

	/**
	 * Parses in a fixed order and stops at the first key whose value has the wrong type. A bad
	 * "unread", for example, leaves type through earliestUnreadTime already updated, while unread,
	 * createTime and updateTime stay unchanged. The JSONException is logged and not rethrown.
	 */
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		try {
			if (json.has("type"))
				this.type = json.getInt("type");
			if (json.has("userId"))
				this.userId = json.getString("userId");
			if (json.has("title"))
				this.title = json.getString("title");
			// A present icons object always yields a new ImageInfo, which replaces any icon given
			// through setIcons.
			if (json.has("icons")) {
				JSONObject icons = json.getJSONObject("icons");
				if (icons != null) {
					this.icons = new ImageInfo();
					this.icons.fromJson(icons);
				}
			}
			// The array is sized from the JSON array. Each element is cast to String, so a
			// non-string element raises ClassCastException, which the JSONException handler does
			// not catch.
			if (json.has("participantIds")) {
				JSONArray partIds = json.getJSONArray("participantIds");
				this.participantIds = new String[partIds.length()];
				for (int i = 0; i < partIds.length(); i++) {
					this.participantIds[i] = (String) partIds.get(i);
				}
			}
			if (json.has("latestMessage"))
				this.latestMessage = json.getString("latestMessage");
			if (json.has("latestMessageTime"))
				this.latestMessageTime = json.getLong("latestMessageTime");
			if (json.has("latestMessageLongitude"))
				this.latestMessageLongitude = json
						.getDouble("latestMessageLongitude");
			if (json.has("latestMessageLatitude"))
				this.latestMessageLatitude = json
						.getDouble("latestMessageLatitude");
			if (json.has("latestMessageType"))
				this.latestMessageType = json.getString("latestMessageType");
			if (json.has("latestMessageUserId"))
				this.latestMessageUserId = json.getString("latestMessageUserId");
			if (json.has("earliestUnreadTime"))
				this.earliestUnreadTime = json.getLong("earliestUnreadTime");
			if (json.has("unread"))
				this.unread = json.getInt("unread");
			if (json.has("createTime"))
				this.createTime = json.getLong("createTime");
			if (json.has("updateTime"))
				this.updateTime = json.getLong("updateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse chat session failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public final String getUserId() {
		return userId;
	}

	public final void setLatitude(Double latitude) {
		this.latestMessageLatitude = latitude;
	}

	public final void setUnread(Integer unread) {
		this.unread = unread;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setMuteFlag(Integer muteFlag) {
		this.muteFlag = muteFlag;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final void setLatestMessage(String latestMessage) {
		this.latestMessage = latestMessage;
	}

	public final void setPinFlag(Integer pinFlag) {
		this.pinFlag = pinFlag;
	}

	public final void setEarliestUnreadTime(Long earliestUnreadTime) {
		this.earliestUnreadTime = earliestUnreadTime;
	}

	public final void setLatestMessageUserId(String latestMessageUserId) {
		this.latestMessageUserId = latestMessageUserId;
	}

	public final void setLatestMessageType(String latestMessageType) {
		this.latestMessageType = latestMessageType;
	}

	public final String[] getParticipantIds() {
		return participantIds;
	}

	public final String getLatestMessage() {
		return latestMessage;
	}

	public final void setDraft(String draft) {
		this.draft = draft;
	}

	public final Long getLatestMessageTime() {
		return latestMessageTime;
	}

	public final Double getLongitude() {
		return this.latestMessageLongitude;
	}

	public final Double getLatitude() {
		return this.latestMessageLatitude;
	}

	/**
	 * Unlike fromJson, this writes every scalar key without a null check. org.json removes a key
	 * that is put with a null value, so null fields end up absent rather than as JSON null. A
	 * JSONException, such as one from a NaN coordinate, stops the remaining puts, but the partly
	 * filled object is still returned.
	 */
	public final JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("type", this.type);
			json.put("userId", this.userId);
			json.put("title", this.title);
			if (this.icons != null) {
				json.put("icons", this.icons.toJson());
			}
			if (this.participantIds != null) {
				JSONArray partIds = new JSONArray();
				// put(i, ...) fills indices 0 to length-1 in order, so the array mirrors
				// participantIds element for element.
				for (int i = 0; i < this.participantIds.length; i++) {
					partIds.put(i, this.participantIds[i]);
				}
				json.put("participantIds", partIds);
			}
			json.put("latestMessage", latestMessage);
			json.put("latestMessageTime", latestMessageTime);
			json.put("latestMessageLongitude", latestMessageLongitude);
			json.put("latestMessageLatitude", latestMessageLatitude);
			json.put("latestMessageUserId", latestMessageUserId);
			json.put("earliestUnreadTime", earliestUnreadTime);
			json.put("latestMessageType", this.latestMessageType);
			json.put("unread", unread);
			json.put("createTime", createTime);
			json.put("updateTime", updateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public final String getLatestMessageUserId() {
		return latestMessageUserId;
	}

	public final Integer getUnread() {
		return unread;
	}

	public final Long getCreateTime() {
		return createTime;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}

	public final ImageInfo getIcons() {
		return icons;
	}

	public final Long getEarliestUnreadTime() {
		return earliestUnreadTime;
	}

	public final String getLatestMessageType() {
		return latestMessageType;
	}

	public final Integer getMuteFlag() {
		return muteFlag;
	}

	public final Integer getPinFlag() {
		return pinFlag;
	}

	public final String getDraft() {
		return draft;
	}

	public final Integer getSessionCategory() {
		return sessionCategory;
	}

	public final void setSessionCategory(Integer sessionCategory) {
		this.sessionCategory = sessionCategory;
	}

	public final String getMarkType() {
		return markType;
	}

	public final void setMarkType(String markType) {
		this.markType = markType;
	}
};

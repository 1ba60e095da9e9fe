/*
 * A comment tied to a momentId, with its author, text, time, the user and id it targets, and reply
 * data. fromJson and toJson move momentId, user, comment, time, targetUser and targetId through
 * JSON. The two users are nested as User objects through their own fromJson and toJson. replyTo,
 * editTime and targetName are set and read only through accessors and never enter the JSON.
 */
package com.cydetro.chat.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

/**
 * 评论
 * 
 * 
 */
public class CommentItem extends BaseModel {

	private static final String TAG = CommentItem.class.getSimpleName();

	private String momentId;

	private User user;

	private String comment;

	private Long time;

	private User targetUser;

	private String targetId;
	
	private String replyTo;
	
	private Long editTime;
	
	public final String getTargetId() {
		return targetId;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final void setTime(Long time) {
		this.time = time;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		try {
			if (json.has("momentId"))
				this.momentId = json.getString("momentId");
			// Each nested user becomes a new User that replaces any earlier one. A "user" value
			// that is not a JSON object throws and stops the keys after it.
			if (json.has("user")) {
				JSONObject user = json.getJSONObject("user");
				User userItem = new User();
				userItem.fromJson(user);
				this.user = userItem;
			}
			if (json.has("comment"))
				this.comment = json.getString("comment");
			if (json.has("time"))
				this.time = json.getLong("time");
			if (json.has("targetUser")) {
				JSONObject targetUser = json.getJSONObject("targetUser");
				User userItem = new User();
				userItem.fromJson(targetUser);
				this.targetUser = userItem;
			}
			if (json.has("targetId"))
				this.targetId = json.getString("targetId");
			
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse comment failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	private List replies;

	public final List getReplies() {
		return replies;
	}

	public final void setEditTime(Long editTime) {
		this.editTime = editTime;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}

	public final String getComment() {
		return comment;
	}

	public final void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	/**
	 * targetName is declared further down next to its getter. It is a separate field and is not
	 * derived from targetUser.
	 */
	public final void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public final String getMomentId() {
		return momentId;
	}

	public final void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public final User getUser() {
		return user;
	}

	public final User getTargetUser() {
		return targetUser;
	}

	public final Long getTime() {
		return time;
	}
	
	private String targetName;

	public final String getTargetName() {
		return targetName;
	}

	/**
	 * Each of the six keys is written only when its field is non-null, and users are nested
	 * through User.toJson.
	 */
	public final JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			if (this.momentId != null)
				json.put("momentId", this.momentId);
			if (comment != null)
				json.put("comment", comment);
			if (time != null)
				json.put("time", this.time);
			if (user != null)
				json.put("user", user.toJson());
			if (targetUser != null)
				json.put("targetUser", targetUser.toJson());
			if (targetId != null)
				json.put("targetId", this.targetId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public final Long getEditTime() {
		return editTime;
	}

	public final String getReplyTo() {
		return replyTo;
	}

}

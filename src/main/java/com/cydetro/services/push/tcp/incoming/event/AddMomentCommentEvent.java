/*
 * Reads a moment-comment event from the eContent object of a package. The trid sits at the top
 * level of eContent, while the comment id, moment id, text, time, commenter id and optional target
 * name come from the nested "c" object and its "user" and "targetUser" children. Optional keys are
 * tested with has, but eContent, "c" and "user" are fetched with getters that throw JSONException
 * when absent. The catch logs the failure with the raw JSON, and fields read before the failure
 * keep their values.
 */
package com.cydetro.services.push.tcp.incoming.event;

import chat.log.Logger;

import com.cydetro.chat.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMomentCommentEvent extends Event {

	private static final String TAG = AddMomentCommentEvent.class
			.getSimpleName();
	public static final String EVENTTYPE_ADDMOMENTCOMMENTEVENT = "ac";
	public static final String ADDMOMENTCOMMENT_EVENT_MOMENTTRIDID = "trid";
	public static final String ADDMOMENTCOMMENT_EVENT_C = "c";
	// {
	// id
	// momentId
	// time
	// comment
	// user {
	// id
	// }
	// targetUser {
	// name
	// }
	// }

	public static final String ADDMOMENTCOMMENT_EVENT_ID = "id";
	public static final String ADDMOMENTCOMMENT_EVENT_USER = "user";
	public static final String ADDMOMENTCOMMENT_EVENT_USERID = "id";
	public static final String ADDMOMENTCOMMENT_EVENT_TARGETUSER = "targetUser";
	public static final String ADDMOMENTCOMMENT_EVENT_TARGETNAME = "name";
	public static final String ADDMOMENTCOMMENT_EVENT_MOMENTID = "momentId";
	public static final String ADDMOMENTCOMMENT_EVENT_COMMENTTEXT = "comment";
	public static final String ADDMOMENTCOMMENT_EVENT_COMMENTTIME = "time";
	private String momentId;
	private String commentId;
	private String momentTrId;
	private String comment;
	private String userId;
	/**
	 * Only setUser fills this; parsing records just the commenter's id in userId.
	 */
	private UserProfile user;
	private Long commenttime;
	private String targetName;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			// get throws JSONException when eContent is missing, so nothing below runs and every
			// field stays at its prior value.
			JSONObject eContent = (JSONObject) json.get("eContent");
			if (eContent != null) {

				if (eContent.has(ADDMOMENTCOMMENT_EVENT_MOMENTTRIDID)) {
					momentTrId = eContent
							.getString(ADDMOMENTCOMMENT_EVENT_MOMENTTRIDID);
				}
				// "c" is required: when it is absent, getJSONObject throws, and only momentTrId
				// will have been set.
				JSONObject message = eContent
						.getJSONObject(ADDMOMENTCOMMENT_EVENT_C);
				if (message != null) {

					if (message.has(ADDMOMENTCOMMENT_EVENT_ID)) {
						commentId = message
								.getString(ADDMOMENTCOMMENT_EVENT_ID);
					}

					if (message.has(ADDMOMENTCOMMENT_EVENT_MOMENTID)) {
						momentId = message
								.getString(ADDMOMENTCOMMENT_EVENT_MOMENTID);
					}
					if (message.has(ADDMOMENTCOMMENT_EVENT_COMMENTTEXT)) {
						comment = message
								.getString(ADDMOMENTCOMMENT_EVENT_COMMENTTEXT);
					}
					if (message.has(ADDMOMENTCOMMENT_EVENT_COMMENTTIME)) {
						// Read as a long and boxed, so commenttime stays null when "time" is
						// absent.
						commenttime = message
								.getLong(ADDMOMENTCOMMENT_EVENT_COMMENTTIME);
					}

					// "user" is required and is fetched before targetUser, so a missing "user"
					// throws and leaves targetName unread even when it is present.
					JSONObject message1 = message
							.getJSONObject(ADDMOMENTCOMMENT_EVENT_USER);
					if (message1 != null) {
						// Reads the key through the comment-level constant, which has the same
						// text "id" as ADDMOMENTCOMMENT_EVENT_USERID, so the user's own id is
						// read.
						if (message1.has(ADDMOMENTCOMMENT_EVENT_ID)) {
							userId = message1
									.getString(ADDMOMENTCOMMENT_EVENT_ID);
						}

					}

					// targetUser is optional, so it is tested with has first; when it is absent,
					// targetName keeps its prior value, which is null on a fresh object.
					if (message.has(ADDMOMENTCOMMENT_EVENT_TARGETUSER)) {
						JSONObject message2 = message
								.getJSONObject(ADDMOMENTCOMMENT_EVENT_TARGETUSER);
						if (message2 != null) {

							if (message2.has(ADDMOMENTCOMMENT_EVENT_TARGETNAME)) {
								targetName = message2
										.getString(ADDMOMENTCOMMENT_EVENT_TARGETNAME);
							}
						} else {
							targetName = null;
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Logs the exception text together with the whole JSON so the failing payload can be
			// seen.
			Logger.error(TAG, "Parse AddTopicEvent failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public String getComment() {
		return comment;
	}

	public String getCommentId() {
		return commentId;
	}

	public Long getCommenttime() {
		return commenttime;
	}

	public String getMomentId() {
		return momentId;
	}

	public String getMomentTrId() {
		return momentTrId;
	}

	public String getTargetName() {
		return targetName;
	}

	public UserProfile getUser() {
		return user;
	}

	/**
	 * Overrides the Event accessor to return the commenter id parsed from c.user.id.
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommenttime(Long commenttime) {
		this.commenttime = commenttime;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public void setMomentTrId(String momentTrId) {
		this.momentTrId = momentTrId;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

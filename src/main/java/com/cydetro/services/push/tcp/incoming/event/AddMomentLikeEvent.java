/*
 * Reads a moment-like event from the package's eContent object. The moment id, trid and like time
 * are optional top-level keys, and the liker's id comes from the nested lUser object. lUser is
 * fetched with getJSONObject, so its absence throws JSONException, which is logged with the raw
 * JSON while the fields already read keep their values.
 */
package com.cydetro.services.push.tcp.incoming.event;

import chat.log.Logger;

import com.cydetro.chat.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMomentLikeEvent extends Event {

	private static final String TAG = AddMomentLikeEvent.class.getSimpleName();
	public static final String EVENTTYPE_ADDMOMWNRLIKE = "aml";
	public static final String ADDMOMWNRLIKE_EVENT_MOMENTTRIDID = "trid";
	// {
	// mid (momentId)
	// }
	public static final String ADDMOMWNRLIKE_EVENT_MOMENTID = "mid";
	// {
	// id (userId)
	// }
	public static final String ADDMOMWNRLIKE_EVENT_USER = "lUser";
	/**
	 * The id key inside the lUser object, not at the top level of eContent.
	 */
	public static final String ADDMOMWNRLIKE_EVENT_USERID = "id";
	public static final String ADDMOMWNRLIKE_EVENT_LIKETIME = "lTime";
	private String momentId;
	private String userId;
	private String momentTrId;
	private Long lTime;
	/**
	 * Only setUser fills this; parsing keeps just the liker's id.
	 */
	private UserProfile user;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			// get throws when eContent is missing, which sends control straight to the catch with
			// no field set.
			JSONObject eContent = (JSONObject) json.get("eContent");
			if (eContent != null) {
				if (eContent.has(ADDMOMWNRLIKE_EVENT_MOMENTID)) {
					momentId = eContent
							.getString(ADDMOMWNRLIKE_EVENT_MOMENTID);
				}
				if (eContent.has(ADDMOMWNRLIKE_EVENT_MOMENTTRIDID)) {
					momentTrId = eContent
							.getString(ADDMOMWNRLIKE_EVENT_MOMENTTRIDID);
				}
				if (eContent.has(ADDMOMWNRLIKE_EVENT_LIKETIME)) {
					// Read as a long and boxed; it stays null when "lTime" is absent.
					lTime = eContent.getLong(ADDMOMWNRLIKE_EVENT_LIKETIME);
				}
				// Fetched after the optional keys, so a missing lUser still leaves mid, trid and
				// lTime set.
				JSONObject userJson = eContent
						.getJSONObject(ADDMOMWNRLIKE_EVENT_USER);
				if (userJson != null) {
					if (userJson.has(ADDMOMWNRLIKE_EVENT_USERID)) {
						userId = userJson.getString(ADDMOMWNRLIKE_EVENT_USERID);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse AddTopicEvent failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public String getMomentId() {
		return momentId;
	}

	public String getMomentTrId() {
		return momentTrId;
	}

	public UserProfile getUser() {
		return user;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	public Long getlTime() {
		return lTime;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public void setMomentTrId(String momentTrId) {
		this.momentTrId = momentTrId;
	}
	
	public void setUser(UserProfile user) {
		this.user = user;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setlTime(Long lTime) {
		this.lTime = lTime;
	}

}

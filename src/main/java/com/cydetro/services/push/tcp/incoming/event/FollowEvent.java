/*
 * Parses a follow push into the follower id, the follow time and a follow type code. The base
 * Event reads the envelope first. Each value is read from the content object only when its key is
 * present.
 */
package com.cydetro.services.push.tcp.incoming.event;

import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowEvent extends Event{
	private static final String TAG = FollowEvent.class.getSimpleName();

	public static final String EVENTTYPE_FOLLOW = "f";
	
	public static final String FOLLOW_EVENT_FOLLOWTIME = "fTime";
	public static final String FOLLOW_EVENT_FOLLOWUID = "fUid";
	
	public static final String FOLLOW_EVENT_TYPE = "fType";
	
	/**
	 * Boxed so an absent key leaves null rather than 0.
	 */
	private Long followTime;
	private String fUid;
	private Integer followType;
	
	/**
	 * getJSONObject throws when "eContent" is missing or is not an object. Such a push leaves all
	 * three fields null; the error is printed and logged with the raw JSON.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		
		try {
			JSONObject eContent = json.getJSONObject("eContent");
			if(eContent != null) {
				if(eContent.has(FOLLOW_EVENT_FOLLOWUID)){
					fUid = eContent.getString(FOLLOW_EVENT_FOLLOWUID);
				}
				if(eContent.has(FOLLOW_EVENT_FOLLOWTIME)){
					followTime = eContent.getLong(FOLLOW_EVENT_FOLLOWTIME);
				}
				if(eContent.has(FOLLOW_EVENT_TYPE)){
					followType = eContent.getInt(FOLLOW_EVENT_TYPE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse FollowEvent failed, " + e.getMessage() + " json " + json);
		}
	}

	public Long getFollowTime() {
		return followTime;
	}

	public Integer getFollowType() {
		return followType;
	}

	public String getfUid() {
		return fUid;
	}

	public void setFollowTime(Long followTime) {
		this.followTime = followTime;
	}

	public void setFollowType(Integer followType) {
		this.followType = followType;
	}

	public void setfUid(String fUid) {
		this.fUid = fUid;
	}
}

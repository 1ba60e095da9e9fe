/*
 * Base for the push events. It reads the envelope keys id, eType, eUid and eTime after the
 * IncomingPackage parse, and carries an acknowledgement flag. Subclasses call this parse first and
 * then read their own content object from "eContent".
 */
package com.cydetro.services.push.tcp.incoming.event;

import com.cydetro.services.push.tcp.incoming.IncomingPackage;

import org.json.JSONException;
import org.json.JSONObject;

public class Event extends IncomingPackage {
	public static final String EVENT_ID = "id";
	public static final String EVENT_TYPE = "eType";
	public static final String EVENT_TIME = "eTime";
	public static final String EVENT_USERID = "eUid";
	public static final String EVENT_EVENTCONTENT = "eContent";
	
	private String id;
	private String userId;
	private Long time;

	/**
	 * Defaults to true; NotificationEvent switches it off in its constructor.
	 */
	private boolean needACK = true;
	
	/**
	 * Each key is optional. A value of the wrong type throws JSONException, which is only printed
	 * and stops the remaining keys from being read.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		
		try {
			if(json.has(EVENT_ID)){
				id = json.getString(EVENT_ID);
			}
			if(json.has(EVENT_TYPE)){
				// Writes the inherited type field, replacing any value the superclass parse set
				// with the envelope's "eType".
				type = json.getString(EVENT_TYPE);
			}
			if(json.has(EVENT_USERID)){
				userId = json.getString(EVENT_USERID);
			}
			if(json.has(EVENT_TIME)){
				time = json.getLong(EVENT_TIME);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getId() {
		return id;
	}

	public Long getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}
	
	public boolean isNeedACK() {
		return needACK;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setNeedACK(boolean needACK) {
		this.needACK = needACK;
	}

	public void setTime(Long time) {
		this.time = time;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}

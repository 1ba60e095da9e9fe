/*
 * Parses a push about a deleted moment comment into the comment id and the id of the user who
 * deleted it. The base Event reads the envelope first.
 */
package com.cydetro.services.push.tcp.incoming.event;

import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMomentCommentEvent extends Event{
	private static final String TAG = DeleteMomentCommentEvent.class.getSimpleName();
	
	public static final String DELETEMOMENTCOMMENT_EVENT_ID = "cid";
	public static final String DELETEMOMENTCOMMENT_EVENT_DELETEUSERID = "dUid";
	
	public static final String EVENTTYPE_DELETEMOMENTCOMMENTEVENT = "dc";
	
	private String commentId;
	private String deleteUserId;
	
	/**
	 * get throws JSONException when "eContent" is absent. That exception is printed and logged
	 * with the raw JSON, and both fields stay null. The cast throws ClassCastException when the
	 * value is not an object, and that exception is not caught here.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = (JSONObject) json.get("eContent");
			if(eContent != null) {
				if(eContent.has(DELETEMOMENTCOMMENT_EVENT_ID)){
					commentId = eContent.getString(DELETEMOMENTCOMMENT_EVENT_ID);
				}
				if(eContent.has(DELETEMOMENTCOMMENT_EVENT_DELETEUSERID)){
					deleteUserId = eContent.getString(DELETEMOMENTCOMMENT_EVENT_DELETEUSERID);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse AddTopicEvent failed, " + e.getMessage() + " json " + json);
		}
	}

	public String getCommentId() {
		return commentId;
	}

	public String getDeleteUserId() {
		return deleteUserId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setDeleteUserId(String deleteUserId) {
		this.deleteUserId = deleteUserId;
	}
	
	
}

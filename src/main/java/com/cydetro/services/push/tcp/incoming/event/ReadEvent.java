/*
 * Parses a read receipt push into the chat session id, the read time and the ids of the messages
 * read. The base Event reads the envelope first. Each value is taken only when its key is present.
 */
package com.cydetro.services.push.tcp.incoming.event;

import chat.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadEvent extends Event{
	private static final String TAG = ReadEvent.class.getSimpleName();
	
	public static final String EVENTTYPE_READTOPIC = "rd";
	
	public static final String READ_EVENT_READTIME = "rTime";
	
	public static final String READ_EVENT_CHATSESSIONID = "csid";
	public static final String READ_EVENT_MIDS = "mid";

	private Long readTime;
	private String chatSessionId;
	private String[] messageIds;
	
	/**
	 * getJSONObject throws when "eContent" is missing or not an object, so all three fields stay
	 * null. The error is printed and logged with the raw JSON.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		
		try {
			JSONObject eContent = json.getJSONObject("eContent");
			if(eContent != null) {
				if(eContent.has(READ_EVENT_CHATSESSIONID)){
					chatSessionId = eContent.getString(READ_EVENT_CHATSESSIONID);
				}
				if(eContent.has(READ_EVENT_READTIME)){
					readTime = eContent.getLong(READ_EVENT_READTIME);
				}
				// For example, "mid": ["m1","m2"] yields {"m1","m2"}, and an empty array yields a
				// zero-length array. The array is built fully before it is assigned, so a failure
				// leaves messageIds as before. An element that is not a string raises
				// ClassCastException, which is not caught here.
				if(eContent.has(READ_EVENT_MIDS)){
					JSONArray mids = eContent.getJSONArray(READ_EVENT_MIDS);
					String[] ids = new String[mids.length()];
					for(int i = 0; i < mids.length(); i++) {
						ids[i] = (String)mids.get(i);
					}
					messageIds = ids;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse ReadEvent failed, " + e.getMessage() + " json " + json);
		}
	}

	public String getChatSessionId() {
		return chatSessionId;
	}

	public String[] getMessageIds() {
		return messageIds;
	}

	public Long getReadTime() {
		return readTime;
	}

	public void setChatSessionId(String chatSessionId) {
		this.chatSessionId = chatSessionId;
	}

	public void setMessageIds(String[] messageIds) {
		this.messageIds = messageIds;
	}

	public void setReadTime(Long readTime) {
		this.readTime = readTime;
	}
	
	
}

/*
 * Builds a topic message from the eContent.t object of a push package. Its contentType string
 * picks a Message2 class from the PushRegistry's message type map, and that class is created
 * reflectively and fills itself from the same JSON. The nested user object is then parsed into a
 * UserProfile. An unregistered content type leaves message null but still parses the user.
 * isFromFollowEvent stays false unless setIsFromFollowEvent is called.
 */
package com.cydetro.services.push.tcp.incoming.event;

import app.push.PushRegistry;

import chat.log.Logger;

import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTopicEvent extends Event {

	private static final String TAG = AddTopicEvent.class.getSimpleName();
	private boolean isFromFollowEvent = false;

	public static final String EVENTTYPE_ADDTOPIC = "t";
	public static final String ADDTOPIC_EVENT_MESSAGE = "t";
	public static final String ADDTOPIC_EVENT_USER = "user";
	private UserProfile user;
	private Message2 message;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = (JSONObject) json.get("eContent");
			if (eContent != null) {
				JSONObject message = eContent
						.getJSONObject(ADDTOPIC_EVENT_MESSAGE);
				// getString throws when contentType is absent, so such a topic yields neither a
				// message nor a user.
				String contentType = message.getString("contentType");
				if (contentType != null) {
					// the content type selects the message class to instantiate
					Class mType = (Class) PushRegistry.getInstance().getMessageTypes()
							.get(contentType);
					if (mType != null) {
						try {
							// newInstance needs an accessible no-argument constructor on the
							// registered class; otherwise one of the exceptions below is printed
							// and message stays null.
							this.message = (Message2) mType.newInstance();
							this.message.fromJson(message);
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

					}
					// "user" is required inside t; when it is missing, the JSONException is logged
					// and any message already built is kept.
					JSONObject message1 = message
							.getJSONObject(ADDTOPIC_EVENT_USER);
					if (message1 != null) {
						user = new UserProfile();
						user.fromJson(message1);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse AddTopicEvent failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public Message2 getMessage() {
		return message;
	}

	/**
	 * Returns the message title as a String, or null when no message was built; append turns a
	 * null title into the text "null".
	 */
	public String getShortMessage() {
		StringBuilder sb = new StringBuilder();
		return message != null ? sb.append(message.getTitle()).toString() : null;
	}

	public UserProfile getUser() {
		return user;
	}

	public boolean isFromFollowEvent() {
		return isFromFollowEvent;
	}

	public void setIsFromFollowEvent(boolean isFromFollowEvent) {
		this.isFromFollowEvent = isFromFollowEvent;
	}

	public void setMessage(Message2 message) {
		this.message = message;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

}

/*
 * Turns a group nickname change push (type code "cgnc") into a group id, a user id and the new
 * nickname. The base Event parse runs first, then the three values come from the nested content
 * object.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组昵称修改
 */
public class ContactGroupNickNameChangedEvent extends Event{
	private static final String TAG = ContactGroupApplicationEvent.class.getSimpleName();
	
	public static final String EVENTTYPE_CONTACTGROUP_NICKNAMECHANGED = "cgnc";
	
	private static final String CONTACTGROUP_NICKNAMECHANGED_EVENT_CGID = "cgid";
	private static final String CONTACTGROUP_NICKNAMECHANGED_EVENT_NAME = "name";
	private static final String CONTACTGROUP_NICKNAMECHANGED_EVENT_AUID = "auid";
	
	
    private String contactGroupId;
    private String userId;
    private String nickname;

	/**
	 * All three keys are required. Each getString throws JSONException when its key is missing,
	 * and the exception is only printed. Fields read before the failure keep their new values;
	 * later ones keep whatever they held.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = json.getJSONObject("eContent");
			if(eContent != null) {
				contactGroupId = eContent.getString(CONTACTGROUP_NICKNAMECHANGED_EVENT_CGID);
				userId = eContent.getString(CONTACTGROUP_NICKNAMECHANGED_EVENT_AUID);
				nickname = eContent.getString(CONTACTGROUP_NICKNAMECHANGED_EVENT_NAME);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public String getNickname() {
		return nickname;
	}
	
	/**
	 * Overrides the base getter, so callers get the content's "auid" value. The envelope's "eUid"
	 * stays in the base class's own private field.
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Writes only this class's field, which the overridden getter returns; the base class's user
	 * id is left as it was.
	 */
	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}
}

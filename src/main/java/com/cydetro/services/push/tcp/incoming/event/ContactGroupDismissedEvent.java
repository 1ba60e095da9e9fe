/*
 * Reads the id of a dismissed contact group from the optional eContent.cgid value. When eContent
 * or cgid is absent, the id stays null, and any JSONException is only printed.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupDismissedEvent extends Event {
	private static final String TAG = ContactGroupDismissedEvent.class
			.getSimpleName();
	public final static String EVENTTYPE_CONTACTGROUPDISMISSED = "cgdm";
	// {
	// cgid (contactGroupId)
	// }
	private static final String CONTACTGROUP_DISMISSED_EVENT_ID = "cgid";

	/**
	 * Package-private rather than private, so other classes in this package can read it directly.
	 */
	String contactGroupId;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = null;
			if (json.has("eContent")) {
				eContent = json.getJSONObject("eContent");
			}
			if (eContent != null) {
				if (eContent.has(CONTACTGROUP_DISMISSED_EVENT_ID)) {
					contactGroupId = eContent
							.getString(CONTACTGROUP_DISMISSED_EVENT_ID);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

}

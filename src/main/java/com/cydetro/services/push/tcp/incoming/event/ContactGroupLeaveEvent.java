/*
 * Parses a user leaving a contact group from eContent: cgid and luid are required and read with
 * getters that throw, while mcnt is optional. A missing eContent, cgid or luid raises
 * JSONException, which is printed, and the later fields stay null. For example, a payload without
 * luid leaves userId and mcnt null even when mcnt is present.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupLeaveEvent extends Event {

	private static final String TAG = ContactGroupApplicationEvent.class
			.getSimpleName();
	public static final String EVENTTYPE_CONTACTGROUPLEAVE = "cglv";

	/**
	 * Key "luid", whose value becomes userId and is returned by getUserId.
	 */
	private static final String CONTACTGROUP_LEAVE_EVENT_AUID = "luid";
	private static final String CONTACTGROUP_LEAVE_EVENT_CGID = "cgid";

	private static final String CONTACTGROUP_LEAVE_EVENT_MCNT = "mcnt";

	private String userId;
	private String contactGroupId;
	private Integer mcnt;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = json.getJSONObject("eContent");
			if (eContent != null) {
				// {
				// cgid (contactGroupId)
				// }
				contactGroupId = eContent
						.getString(CONTACTGROUP_LEAVE_EVENT_CGID);
				userId = eContent.getString(CONTACTGROUP_LEAVE_EVENT_AUID);
				// Tested with has, so a missing mcnt leaves the field null without failing the
				// parse.
				if (eContent.has(CONTACTGROUP_LEAVE_EVENT_MCNT)) {
					mcnt = eContent.getInt(CONTACTGROUP_LEAVE_EVENT_MCNT);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public Integer getMcnt() {
		return mcnt;
	}

	/**
	 * Overrides the Event accessor to return the id read from "luid".
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setMcnt(Integer mcnt) {
		this.mcnt = mcnt;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

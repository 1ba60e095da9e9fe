/*
 * Parses a request to join a contact group from eContent: the group id, applying user id,
 * application id, reason, the la and lo numbers and the location time. Every key here is required:
 * eContent is fetched with getJSONObject and each value with a getter that throws. The first
 * missing or wrong-typed key ends the parse at the catch, which only prints the trace. Fields
 * assigned before that point keep their values, and the later ones stay null.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupApplicationEvent extends Event {

	private static final String TAG = ContactGroupApplicationEvent.class
			.getSimpleName();
	public static final String EVENTTYPE_CONTACTGROUPAPPLICATION = "cgac";

	private static final String CONTACTGROUP_APPLICATION_EVENT_AUID = "auid";
	private static final String CONTACTGROUP_APPLICATION_EVENT_CGID = "cgid";
	private static final String CONTACTGROUP_APPLICATION_EVENT_ACID = "acid";
	private static final String CONTACTGROUP_APPLICATION_EVENT_ACR = "acr";
	private static final String CONTACTGROUP_APPLICATION_EVENT_LA = "la";
	private static final String CONTACTGROUP_APPLICATION_EVENT_LO = "lo";
	private static final String CONTACTGROUP_APPLICATION_EVENT_LOCTIME = "locTime";

	/**
	 * Holds the "auid" value; getUserId returns it.
	 */
	private String userId;
	private String contactGroupId;
	private String applicationId;
	private String applicationReason;
	private Double la;
	private Double lo;
	private Long locTime;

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
						.getString(CONTACTGROUP_APPLICATION_EVENT_CGID);
				// Keys are read in a fixed order (cgid, auid, acid, acr, la, lo, locTime); for
				// example, a missing "acr" leaves cgid, auid and acid set and the reason, la, lo
				// and locTime null.
				userId = eContent
						.getString(CONTACTGROUP_APPLICATION_EVENT_AUID);
				applicationId = eContent
						.getString(CONTACTGROUP_APPLICATION_EVENT_ACID);
				applicationReason = eContent
						.getString(CONTACTGROUP_APPLICATION_EVENT_ACR);
				// Boxed into Double, so null here means the parse stopped before this key.
				la = eContent.getDouble(CONTACTGROUP_APPLICATION_EVENT_LA);
				lo = eContent.getDouble(CONTACTGROUP_APPLICATION_EVENT_LO);
				locTime = eContent
						.getLong(CONTACTGROUP_APPLICATION_EVENT_LOCTIME);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getApplicationReason() {
		return applicationReason;
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public Double getLa() {
		return la;
	}

	public Double getLo() {
		return lo;
	}

	public Long getLocTime() {
		return locTime;
	}

	/**
	 * Overrides the Event accessor to return the applicant id read from "auid".
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setApplicationReason(String applicationReason) {
		this.applicationReason = applicationReason;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setLa(Double la) {
		this.la = la;
	}

	public void setLo(Double lo) {
		this.lo = lo;
	}

	public void setLocTime(Long locTime) {
		this.locTime = locTime;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

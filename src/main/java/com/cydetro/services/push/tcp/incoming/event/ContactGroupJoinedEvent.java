/*
 * Parses a user joining a contact group from eContent: the application id, group id, joined user's
 * id, approving user's id and its abt type, the la and lo numbers, the location time and mcnt.
 * Each key is tested with has, so absent keys, or a missing eContent, leave their fields null. A
 * value of the wrong type throws JSONException, which is printed and skips every key after it.
 * Keys are read in the order acid, cgid, uid, auid, abt, lo, la, locTime, mcnt.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupJoinedEvent extends Event {

	private static final String TAG = ContactGroupJoinedEvent.class
			.getSimpleName();
	public static final String EVENTTYPE_CONTACTGROUPJOINED = "cgjd";
	private static final String CONTACTGROUP_JOINED_EVENT_CGID = "cgid";
	private static final String CONTACTGROUP_JOINED_EVENT_ACID = "acid";
	/**
	 * "uid" fills joinedUserId, while "auid" below fills approvedUserId.
	 */
	private static final String CONTACTGROUP_JOINED_EVENT_UID = "uid";
	private static final String CONTACTGROUP_JOINED_EVENT_AUID = "auid";
	private static final String CONTACTGROUP_JOINED_EVENT_ABT = "abt";
	private static final String CONTACTGROUP_JOINED_EVENT_LO = "lo";
	private static final String CONTACTGROUP_JOINED_EVENT_LA = "la";
	private static final String CONTACTGROUP_JOINED_EVENT_LOCTIME = "locTime";
	private static final String CONTACTGROUP_JOINED_EVENT_MCNT = "mcnt";

	private String contactGroupId;
	private String applicationId;
	private String joinedUserId;
	private String approvedUserId;
	/**
	 * Boxed from "abt"; null when that key is absent.
	 */
	private Integer approvedUserType;
	private Double lo;
	private Double la;
	private Long locTime;
	private Integer mcnt;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = null;
			if (json.has("eContent")) {
				eContent = json.getJSONObject("eContent");
			}
			if (eContent != null) {
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_ACID)) {
					applicationId = eContent
							.getString(CONTACTGROUP_JOINED_EVENT_ACID);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_CGID)) {
					contactGroupId = eContent
							.getString(CONTACTGROUP_JOINED_EVENT_CGID);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_UID)) {
					joinedUserId = eContent
							.getString(CONTACTGROUP_JOINED_EVENT_UID);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_AUID)) {
					approvedUserId = eContent
							.getString(CONTACTGROUP_JOINED_EVENT_AUID);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_ABT)) {
					// getInt throws when abt can't be read as an int, which also leaves lo, la,
					// locTime and mcnt unread.
					approvedUserType = eContent
							.getInt(CONTACTGROUP_JOINED_EVENT_ABT);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_LO)) {
					lo = eContent.getDouble(CONTACTGROUP_JOINED_EVENT_LO);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_LA)) {
					la = eContent.getDouble(CONTACTGROUP_JOINED_EVENT_LA);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_LOCTIME)) {
					locTime = eContent
							.getLong(CONTACTGROUP_JOINED_EVENT_LOCTIME);
				}
				if (eContent.has(CONTACTGROUP_JOINED_EVENT_MCNT)) {
					mcnt = eContent.getInt(CONTACTGROUP_JOINED_EVENT_MCNT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getApprovedUserId() {
		return approvedUserId;
	}

	public Integer getApprovedUserType() {
		return approvedUserType;
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public String getJoinedUserId() {
		return joinedUserId;
	}

	public Double getLa() {
		return la;
	}

	public Double getLo() {
		return lo;
	}

	/**
	 * Unboxes the field, so it throws NullPointerException when locTime is null; call it only
	 * after the payload carried locTime or setLocTime ran.
	 */
	public long getLocTime() {
		return locTime;
	}

	public Integer getMcnt() {
		return mcnt;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setApprovedUserId(String approvedUserId) {
		this.approvedUserId = approvedUserId;
	}

	public void setApprovedUserType(Integer approvedUserType) {
		this.approvedUserType = approvedUserType;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setJoinedUserId(String joinedUserId) {
		this.joinedUserId = joinedUserId;
	}

	public void setLa(Double la) {
		this.la = la;
	}

	public void setLo(Double lo) {
		this.lo = lo;
	}

	/**
	 * Takes a primitive and boxes it, so this setter can't reset the field to null.
	 */
	public void setLocTime(long locTime) {
		this.locTime = locTime;
	}

	public void setMcnt(Integer mcnt) {
		this.mcnt = mcnt;
	}

}

/*
 * Parses a contact-group admin change from eContent: the group id, the lists of removed (ruids)
 * and added (auids) user ids, and an update time. eContent and each key are optional, so any
 * missing piece leaves its field null. Each id list is read with getString, reparsed into a
 * JSONArray, and its entries are copied as strings into a new ArrayList that replaces the field. A
 * JSONException is printed and stops the parse.
 */
package com.cydetro.services.push.tcp.incoming.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupAdminChangedEvent extends Event {

	private static final String TAG = ContactGroupAdminChangedEvent.class
			.getSimpleName();
	public static final String EVENTTYPE_CONTACTGROUPREADMINCHANGED = "cgad";
	private static final String CONTACTGROUP_ADMIN_CHANGED_EVENT_CGID = "cgid";

	private String contactGroupId;
	/**
	 * Raw lists whose entries are the String ids copied from the JSON arrays.
	 */
	private List removedIds;
	private List addIds;
	private Long updateTime;
	private static final String CONTACTGROUP_ADMIN_CHANGED_RUIDS = "ruids";
	private static final String CONTACTGROUP_ADMIN_CHANGED_AUIDS = "auids";
	private static final String CONTACTGROUP_ADMIN_CHANGED_UTIME = "utime";

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = null;
			if (json.has("eContent")) {
				eContent = json.getJSONObject("eContent");
			}
			if (eContent != null) {
				if (eContent.has(CONTACTGROUP_ADMIN_CHANGED_EVENT_CGID)) {
					this.contactGroupId = eContent
							.getString(CONTACTGROUP_ADMIN_CHANGED_EVENT_CGID);
				}
				if (eContent.has(CONTACTGROUP_ADMIN_CHANGED_RUIDS)) {
					List ruids = new ArrayList();
					String str = eContent
							.getString(CONTACTGROUP_ADMIN_CHANGED_RUIDS);
					// Reparses the string value; for example, the text ["u1","u2"] becomes a
					// two-entry array, giving a list of u1 and u2.
					JSONArray jsonAry = new JSONArray(str);
					for (int i = 0; i < jsonAry.length(); i++) {
						ruids.add(jsonAry.getString(i));
					}
					// Assigned only after the loop ends, so a failure partway leaves removedIds at
					// its previous value rather than holding a partial list.
					removedIds = ruids;

				}
				if (eContent.has(CONTACTGROUP_ADMIN_CHANGED_AUIDS)) {
					List auids = new ArrayList();
					String str = eContent
							.getString(CONTACTGROUP_ADMIN_CHANGED_AUIDS);
					JSONArray jsonAry = new JSONArray(str);
					for (int i = 0; i < jsonAry.length(); i++) {
						auids.add(jsonAry.getString(i));
					}
					// Same pattern as for ruids: the field is replaced with a new list, never
					// appended to.
					addIds = auids;
				}
				if (eContent.has(CONTACTGROUP_ADMIN_CHANGED_UTIME)) {
					// Read as a long and boxed; it stays null when "utime" is absent.
					updateTime = eContent
							.getLong(CONTACTGROUP_ADMIN_CHANGED_UTIME);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List getAddIds() {
		return addIds;
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public List getRemovedIds() {
		return removedIds;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setAddIds(List addIds) {
		this.addIds = addIds;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setRemovedIds(List removedIds) {
		this.removedIds = removedIds;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

}

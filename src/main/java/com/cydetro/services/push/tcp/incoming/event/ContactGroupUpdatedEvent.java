/*
 * Parses a push carrying changed group details: group id, the id of the user who made the change,
 * name, icon text and two timestamps. The base Event reads the envelope first. Each content key is
 * then copied only when present, so for a partial update the fields not sent stay null. Callers
 * can tell sent values from absent ones this way.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组信息更改推送
 */
public class ContactGroupUpdatedEvent extends Event{
	private static final String TAG = ContactGroupUpdatedEvent.class.getSimpleName();
	
	public static final String EVENTTYPE_CONTACTGROUPUPDATE = "cgud";
	
	private static final String CONTACTGROUP_UPDATE_EVENT_CGID = "cgid";
	private static final String CONTACTGROUP_UPDATE_EVENT_PUID = "puid";
	private static final String CONTACTGROUP_UPDATE_EVENT_ICON = "icons";
	private static final String CONTACTGROUP_UPDATE_EVENT_NAME = "name";
	private static final String CONTACTGROUP_UPDATE_EVENT_UTIME = "utime";
	private static final String CONTACTGROUP_UPDATE_EVENT_PUTIME = "putime";
	
	private String contactGroupId;//群组id
	private String processUserId;//修改者id
	private String icons;//缩略图
	private String name;//群名称
	/**
	 * Boxed so that a push without "utime" leaves null instead of 0.
	 */
	private Long updateTime;
	/**
	 * Boxed for the same reason: a missing "putime" stays null.
	 */
	private Long pendingUpdateTime;
	
	/**
	 * A value of the wrong type, such as text under "utime", throws JSONException, which is only
	 * printed. Keys checked before it keep their values and later keys are not read.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		JSONObject eContent = null;
		try {
			if(json.has("eContent")){
				eContent = json.getJSONObject("eContent");
			}
			if(eContent != null) {
				if(eContent.has(CONTACTGROUP_UPDATE_EVENT_CGID)){
					contactGroupId = eContent.getString(CONTACTGROUP_UPDATE_EVENT_CGID);
				}
				if(eContent.has(CONTACTGROUP_UPDATE_EVENT_PUID)){
					processUserId = eContent.getString(CONTACTGROUP_UPDATE_EVENT_PUID);
				}
				if(eContent.has(CONTACTGROUP_UPDATE_EVENT_NAME)){
					name = eContent.getString(CONTACTGROUP_UPDATE_EVENT_NAME);
				}
				if(eContent.has(CONTACTGROUP_UPDATE_EVENT_ICON)){
					// Kept as the raw text of "icons"; it is not split into resource ids here.
					icons = eContent.getString(CONTACTGROUP_UPDATE_EVENT_ICON);
				}
				if(eContent.has(CONTACTGROUP_UPDATE_EVENT_UTIME)){
					updateTime = eContent.getLong(CONTACTGROUP_UPDATE_EVENT_UTIME);
				}
				if(eContent.has(CONTACTGROUP_UPDATE_EVENT_PUTIME)){
					pendingUpdateTime = eContent.getLong(CONTACTGROUP_UPDATE_EVENT_PUTIME);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public String getIcon() {
		return icons;
	}

	public String getName() {
		return name;
	}

	public Long getPendingUpdateTime() {
		return pendingUpdateTime;
	}

	public String getProcessUserId() {
		return processUserId;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setIcon(String icons) {
		this.icons = icons;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPendingUpdateTime(Long pendingUpdateTime) {
		this.pendingUpdateTime = pendingUpdateTime;
	}

	public void setProcessUserId(String processUserId) {
		this.processUserId = processUserId;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	
	
}

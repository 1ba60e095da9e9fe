/*
 * Parses a push reporting a group status change: the group id, a status code, the user who made
 * the change and the change time. The base Event reads the envelope first. Each value is then
 * copied from the content object only when its key is present.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *		群组状态变更推送
 */
public class ContactGroupVisibilityEvent extends Event{
	private static final String TAG = ContactGroupVisibilityEvent.class.getSimpleName();
	
	public static final String EVENTTYPE_CONTACTGROUPVISIBILITYCHANGED = "cgstc";
	
	private static final String CONTACTGROUP_VISIBILITY_CHANGED_EVENT_CGID = "cgid";//群组id
	private static final String CONTACTGROUP_CHANGEDSTATUS = "stat";//变更的状态
	private static final String CONTACTGROUP_PROCESSUSERID = "puid";//操作人id
	private static final String CONTACTGROUP_UPDATETIME = "utime";//修改时间
	
	private String contactGroupId;
	/**
	 * Primitive int, so a push without "stat" leaves 0. That cannot be told apart from a status of
	 * 0 that was actually sent.
	 */
	private int status;
	private String userId;
	/**
	 * Boxed, so a missing "utime" stays null.
	 */
	private Long updateTime;
	
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		JSONObject eContent = null;
		try {
			if(json.has("eContent")){
				eContent = json.getJSONObject("eContent");
			}
			if(eContent != null) {
				if(eContent.has(CONTACTGROUP_VISIBILITY_CHANGED_EVENT_CGID)){
					contactGroupId = eContent.getString(CONTACTGROUP_VISIBILITY_CHANGED_EVENT_CGID);
				}
				if(eContent.has(CONTACTGROUP_PROCESSUSERID)){
					userId = eContent.getString(CONTACTGROUP_PROCESSUSERID);
				}
				if(eContent.has(CONTACTGROUP_CHANGEDSTATUS)){
					status = eContent.getInt(CONTACTGROUP_CHANGEDSTATUS);
				}
				if(eContent.has(CONTACTGROUP_UPDATETIME)){
					updateTime = eContent.getLong(CONTACTGROUP_UPDATETIME);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public int getStatus() {
		return status;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	/**
	 * Overrides the base getter to return the content's "puid" value. The envelope's "eUid" stays
	 * in the base class's private field.
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Sets only this class's field; the base class's user id is untouched.
	 */
	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}

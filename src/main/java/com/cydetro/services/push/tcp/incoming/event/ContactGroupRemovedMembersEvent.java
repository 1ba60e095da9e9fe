/*
 * Parses a push reporting members removed from a group: the group id, the removed user ids, who
 * removed them, how, and the remaining member count. The base Event reads the envelope first.
 * Every key here, the content object included, is optional, and an absent one leaves its field
 * null.
 */
package com.cydetro.services.push.tcp.incoming.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *		删除群组用户
 */
public class ContactGroupRemovedMembersEvent extends Event{
	private static final String TAG = ContactGroupRemovedMembersEvent.class.getSimpleName();
	
	 public static final String EVENTTYPE_CONTACTGROUPREMOVE = "cgrm";
	 private static final String CONTACTGROUP_REMOVE_EVENT_CGID = "cgid";//群组id
	 private static final String CONTACTGROUP_REMOVE_EVENT_RUIDS = "ruids";//删除的用户id
	 private static final String CONTACTGROUP_REMOVE_EVENT_RBUIDS = "rbuid";//删除人id
	 private static final String CONTACTGROUP_REMOVE_EVENT_RBT = "rbt";//删除方式
	 private static final String CONTACTGROUP_REMOVE_EVENT_MCNT = "mcnt";//剩余成员数量
	 
	 private String contactGroupId;
	 /**
	  * Raw List that fromJSONObject fills only with String ids; it is null until a push with
	  * "ruids" is parsed.
	  */
	 private List removedIds;
	 private String removeById;
	 private Integer removeByType;
	 private Integer mcnt;
	
	/**
	 * A JSONException stops parsing at the failing key and is only printed. Keys read before it
	 * keep their values; later keys are skipped.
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
				if(eContent.has(CONTACTGROUP_REMOVE_EVENT_CGID)){
					 contactGroupId = eContent.getString(CONTACTGROUP_REMOVE_EVENT_CGID);
				}
				// The ids are read with getString and then parsed again as a JSON array. For
				// example, the text ["u1","u2"] becomes the list [u1, u2]. The list is assigned
				// only after every element is read, so a bad element leaves removedIds as it was.
				if(eContent.has(CONTACTGROUP_REMOVE_EVENT_RUIDS)){
					List<String> ruids = new ArrayList<String>();
					String ruidsStr = eContent.getString(CONTACTGROUP_REMOVE_EVENT_RUIDS);
					JSONArray arr = new JSONArray(ruidsStr);
					for(int i = 0; i < arr.length(); i++){
						String ruid = arr.getString(i);
						ruids.add(ruid);
					}
					removedIds = ruids;
				}
				if(eContent.has(CONTACTGROUP_REMOVE_EVENT_RBUIDS)){
					removeById = eContent.getString(CONTACTGROUP_REMOVE_EVENT_RBUIDS);
				}
				if(eContent.has(CONTACTGROUP_REMOVE_EVENT_RBT)){
					removeByType = eContent.getInt(CONTACTGROUP_REMOVE_EVENT_RBT);
				}
				if(eContent.has(CONTACTGROUP_REMOVE_EVENT_MCNT)){
					mcnt = eContent.getInt(CONTACTGROUP_REMOVE_EVENT_MCNT);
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
	public String getRemoveById() {
		return removeById;
	}
	public Integer getRemoveByType() {
		return removeByType;
	}
	public List getRemovedIds() {
		return removedIds;
	}
	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}
	public void setMcnt(Integer mcnt) {
		this.mcnt = mcnt;
	}
	public void setRemoveById(String removeById) {
		this.removeById = removeById;
	}
	public void setRemoveByType(Integer removeByType) {
		this.removeByType = removeByType;
	}
	public void setRemovedIds(List removedIds) {
		this.removedIds = removedIds;
	}
}

/*
 * Parses a push saying an application to join a group was rejected: the group and application ids,
 * the rejected and rejecting users, the rejection type, the group name and an optional icon. The
 * base Event reads the envelope first. fromJSONObject then fills these fields from the nested
 * content object. The icon's two resource ids are written into an ImageInfo created with the
 * instance, so getMediaResource returns an object even when no icon was sent.
 */
package com.cydetro.services.push.tcp.incoming.event;

import com.cydetro.chat.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *		群组加入申请拒绝推送
 */
public class ContactGroupRejectApplicationEvent extends Event {
	private static final String TAG = ContactGroupRejectApplicationEvent.class.getSimpleName();
	
	public static final String EVENTTYPE_CONTACTGROUPREJECTAPPLICATION = "cgra";
	
	
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_CGID = "cgid";//群组id
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_APID = "acid";//申请id
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_RDUID = "rduid";//被拒绝用户id
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_RUID = "ruid";//拒绝人id
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_RBT = "rbt";//拒绝方式
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_RID = "rid";
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_TRID = "trid";
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_ICON = "icon";
	private static final String CONTACTGROUP_REJECT_APPLICATION_EVENT_GROUPNAME = "name";
	
	
	private String contactGroupId;
	private String applicationId;
	private String rejectedUserId;
	private String rejectUserId;
	private Integer rejectedByType;
	private String rejectedReason;
	/**
	 * Created with the instance so the icon branch can write into it directly, and so callers get
	 * an empty ImageInfo rather than null when the push had no icon.
	 */
	private ImageInfo mediaResource = new ImageInfo();
	private String contactGroupName;
	
	
	
	/**
	 * The six top-level keys are read in this order and each is required. A missing key throws
	 * JSONException, which is only printed. Fields read before it stay set; the remaining keys,
	 * the icon included, are not read.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = json.getJSONObject("eContent");
			if(eContent != null) {
				applicationId = eContent.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_APID);
				contactGroupId = eContent.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_CGID);
				rejectedUserId = eContent.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_RDUID);
				rejectUserId = eContent.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_RUID);
				// getInt accepts any numeric value, so the rejection type is stored as that number
				// boxed in an Integer.
				rejectedByType = eContent.getInt(CONTACTGROUP_REJECT_APPLICATION_EVENT_RBT);
				contactGroupName = eContent.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_GROUPNAME);
				// The icon is optional. When present it must be an object holding both "trid" and
				// "rid". Both are read before either is stored, so a missing "rid" leaves the
				// ImageInfo unchanged rather than half filled.
				if(eContent.has(CONTACTGROUP_REJECT_APPLICATION_EVENT_ICON)){
					JSONObject icon = eContent.getJSONObject(CONTACTGROUP_REJECT_APPLICATION_EVENT_ICON);
					if(icon != null) {
						String trid = icon.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_TRID);
						String rid = icon.getString(CONTACTGROUP_REJECT_APPLICATION_EVENT_RID);
						mediaResource.setThumbnailResourceId(trid);
						mediaResource.setResourceId(rid);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getContactGroupId() {
		return contactGroupId;
	}

	public String getContactGroupName() {
		return contactGroupName;
	}

	public ImageInfo getMediaResource() {
		return mediaResource;
	}

	public String getRejectUserId() {
		return rejectUserId;
	}

	public Integer getRejectedByType() {
		return rejectedByType;
	}

	public String getRejectedReason() {
		return rejectedReason;
	}

	public String getRejectedUserId() {
		return rejectedUserId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}

	public void setContactGroupName(String contactGroupName) {
		this.contactGroupName = contactGroupName;
	}

	public void setMediaResource(ImageInfo mediaResource) {
		this.mediaResource = mediaResource;
	}

	public void setRejectUserId(String rejectUserId) {
		this.rejectUserId = rejectUserId;
	}

	public void setRejectedByType(Integer rejectedByType) {
		this.rejectedByType = rejectedByType;
	}

	public void setRejectedReason(String rejectedReason) {
		this.rejectedReason = rejectedReason;
	}

	public void setRejectedUserId(String rejectedUserId) {
		this.rejectedUserId = rejectedUserId;
	}


}

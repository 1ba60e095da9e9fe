/*
 * Parses a notification push into text, type, title, badge, icon and an "sfn" value. The
 * constructor turns off the acknowledgement flag inherited from Event, so these events report
 * isNeedACK as false unless a caller sets it back. The base Event reads the envelope before the
 * content keys are copied.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationEvent extends Event{
	private static final String TAG = NotificationEvent.class.getSimpleName();
	
	public static final String EVENTTYPE_NOTIFICATION = "nc";
	public static final String EVENTTYPE_EVENT_TEXT = "text";
	
	public static final String EVENTTYPE_NOTIFICATION_TYPE = "nType";
	public static final String EVENTTYPE_NOTIFICATION_TITLE = "title";
	public static final String EVENTTYPE_NOTIFICATION_BADGE = "badge";
	public static final String EVENTTYPE_NOTIFICATION_ICON = "icon";
	public static final String EVENTTYPE_NOTIFICATION_SFN = "sfn";
	private String notificationText;
	private Integer notificationType;
	private String notificationTitle;
	private Integer notificationBadge;
	private String notificationIcon;
	private String notificationSfn;
	
	/**
	 * super() runs first, so setNeedACK(false) overrides the base default of true.
	 */
	public NotificationEvent() {
		super();
		setNeedACK(false);
	}
	
	/**
	 * Values are taken with get and cast, not converted. A type or badge must already have been
	 * parsed as an Integer, and the text fields as String. A number sent as text, or one too large
	 * for int, raises ClassCastException, which the JSONException handler does not catch. A
	 * missing "eContent" throws JSONException, which is printed and leaves every field null.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			JSONObject eContent = (JSONObject) json.get("eContent");
			if(eContent != null) {
				if(eContent.has(EVENTTYPE_EVENT_TEXT)){
					notificationText = (String) eContent.get(EVENTTYPE_EVENT_TEXT);
				}
				if(eContent.has(EVENTTYPE_NOTIFICATION_TYPE)){
					notificationType = (Integer) eContent.get(EVENTTYPE_NOTIFICATION_TYPE);
				}
				if(eContent.has(EVENTTYPE_NOTIFICATION_TITLE)){
					notificationTitle = (String) eContent.get(EVENTTYPE_NOTIFICATION_TITLE);
				}
				if(eContent.has(EVENTTYPE_NOTIFICATION_BADGE)){
					notificationBadge = (Integer) eContent.get(EVENTTYPE_NOTIFICATION_BADGE);
				}
				if(eContent.has(EVENTTYPE_NOTIFICATION_ICON)){
					notificationIcon = (String) eContent.get(EVENTTYPE_NOTIFICATION_ICON);
				}
				if(eContent.has(EVENTTYPE_NOTIFICATION_SFN)){
					notificationSfn = (String) eContent.get(EVENTTYPE_NOTIFICATION_SFN);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Integer getNotificationBadge() {
		return notificationBadge;
	}

	public String getNotificationIcon() {
		return notificationIcon;
	}

	public String getNotificationSfn() {
		return notificationSfn;
	}

	public String getNotificationText() {
		return notificationText;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public Integer getNotificationType() {
		return notificationType;
	}

	public void setNotificationBadge(Integer notificationBadge) {
		this.notificationBadge = notificationBadge;
	}

	public void setNotificationIcon(String notificationIcon) {
		this.notificationIcon = notificationIcon;
	}

	public void setNotificationSfn(String notificationSfn) {
		this.notificationSfn = notificationSfn;
	}

	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public void setNotificationType(Integer notificationType) {
		this.notificationType = notificationType;
	}
	
	/**
	 * Static access to the simple class name held in TAG.
	 */
	public static String getTAG() {
		return TAG;
	}
}

/*
 * Carries only the envelope fields that Event reads; its fromJSONObject adds no parsing of its
 * own.
 */
package com.cydetro.services.push.tcp.incoming.event;

import org.json.JSONObject;

/**
 * 用户权限变更提醒
 */
public class UserForbiddenEvent extends Event{
	
	public static final String EVENTTYPE_USER_FORBIDDEN = "uf";
	
	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
	}
}

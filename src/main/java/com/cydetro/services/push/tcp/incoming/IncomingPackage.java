/*
 * Base type for incoming packages: it holds a type string, and its fromJSONObject reads nothing,
 * so subclasses parse their own fields.
 */
package com.cydetro.services.push.tcp.incoming;

import org.json.JSONObject;

public class IncomingPackage {

	protected String type;

	public IncomingPackage() {
	}

	public void fromJSONObject(JSONObject json) {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

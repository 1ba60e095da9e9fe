package com.cydetro.services.push.tcp.outgoing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the packages sent over the TCP push channel. The transfer type goes out under "type"
 * (identity 1, ping -4, chat message 15); subclasses add their own keys to this JSON.
 */
public abstract class OutgoingPackage
{
	public static final String OUTGOING_PACKAGE_TYPE = "type";

	private Integer type;

	public Integer getType()
	{
		return type;
	}

	public void setType(Integer type)
	{
		this.type = type;
	}

	public JSONObject toJSONObject()
	{
		JSONObject json = new JSONObject();
		try {
			if (type != null) {
				json.put(OUTGOING_PACKAGE_TYPE, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}

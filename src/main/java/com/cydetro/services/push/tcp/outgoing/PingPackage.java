/*
 * Ping packet with transfer type -4 that adds no fields of its own; its JSON is exactly what
 * OutgoingPackage.toJSONObject produces.
 */
package com.cydetro.services.push.tcp.outgoing;

import org.json.JSONObject;

/**
 * “ping”包
 *
 */
public class PingPackage extends OutgoingPackage
{
    // 传输类型“-4”
    public static final Integer PING_TYPE = -4;

	public PingPackage()
	{
		setType(PING_TYPE);
	}

	@Override
	public JSONObject toJSONObject()
	{
		JSONObject json = super.toJSONObject();

		return json;
	}
}

/*
 * Builds the identity packet (type 1) that goes out over the push connection, carrying session id,
 * terminal, account, version and device token. The setters fill the fields, and then toJSONObject
 * adds each field that is not null to the JSON made by OutgoingPackage, so fields that are never
 * set are left out rather than written as null.
 */
package com.cydetro.services.push.tcp.outgoing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “身份”包
 *
 */
public class IdentityPackage extends OutgoingPackage
{
	// uid		用户帐号
	public static final String IDENTITY_PACKAGE_UID         = "uid";
	// sid		会话标示 (sessionId)
	public static final String IDENTITY_PACKAGE_SID         = "sid";
    // ter		终端标示
    public static final String IDENTITY_PACKAGE_TERMINAL    = "ter";
	// ver		版本号
    public static final String IDENTITY_PACKAGE_VERSION     = "ver";
    public static final String IDENTITY_PACKAGE_DEVICETOKEN = "token";
    // 传输类型
    public static final Integer IDENTITY_TYPE = 1;

    private String  sid;
    private String  terminal;
    private String  uid;
    private Integer version;
    private String  deviceToken;

	public IdentityPackage()
	{
		// The type is fixed here, so every instance is written with IDENTITY_TYPE unless something
		// later calls setType again.
		setType(IDENTITY_TYPE);
	}

    public String getDeviceToken()
    {
        return deviceToken;
    }

    public String getSid()
    {
        return sid;
    }

    public String getTerminal()
    {
        return terminal;
    }

	public String getUid()
	{
		return uid;
	}

    public Integer getVersion()
    {
        return version;
    }

    public void setDeviceToken(String deviceToken)
    {
        this.deviceToken = deviceToken;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public void setTerminal(String terminal)
    {
        this.terminal = terminal;
    }

	public void setUid(String uid)
	{
		this.uid = uid;
	}

    public void setVersion(Integer version)
    {
        this.version = version;
    }

	@Override
	public JSONObject toJSONObject()
	{
		// Starts from the superclass JSON, so the shared fields it writes and the identity keys
		// below end up in one object.
		JSONObject json = super.toJSONObject();
        
		// “身份”包内容的格式:
		/*
			{
				sid 	: 会话标示,
                ter     : 终端标示,
				uid 	: 用户帐号,
				ver     : 版本号,
				token	: 设备标识
			}
		 */
		try {
			// Each key is added only when its field is set; for example, with only uid and version
			// set, the result holds the base fields plus "uid" and "ver".
			if (sid != null) {
				json.put(IDENTITY_PACKAGE_SID, sid);
			}

            if (terminal != null) {
                json.put(IDENTITY_PACKAGE_TERMINAL, terminal);
            }

            if (uid != null) {
				json.put(IDENTITY_PACKAGE_UID, uid);
			}

			if (version != null) {
				json.put(IDENTITY_PACKAGE_VERSION, version);
			}

            if (deviceToken != null)
            {
                json.put(IDENTITY_PACKAGE_DEVICETOKEN, deviceToken);
            }
		} catch (JSONException e) {
			// A put failure is printed and then ignored, so the JSON built up to that point is
			// still returned and the keys after the failing put are missing.
			e.printStackTrace();
		}

		return json;
	}
}

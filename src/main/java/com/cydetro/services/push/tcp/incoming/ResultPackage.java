/*
 * Parses a result reply from a JSON object into optional fields, reading each key only when it is
 * present, so an absent key leaves its field null or at its earlier value. A JSONException from a
 * value of the wrong type is printed and ends the parse, so fields read before it stay set and the
 * later ones are skipped. Setters let callers fill or replace any field directly.
 */
package com.cydetro.services.push.tcp.incoming;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPackage extends IncomingPackage {

	public static final int CODE_SUCCESS = 1;
	public static final String EVENTTYPE_RESULT = "r";

	public static final String RESULT_PACKAGE_CODE = "code";
	public static final String RESULT_PACKAGE_DESCRIPTION = "desp";
	public static final String RESULT_PACKAGE_CLIENTID = "cid";
	public static final String RESULT_PACKAGE_REPLY = "re";
	/**
	 * Holds the same text as EVENTTYPE_RESULT, but is used as a key inside the body rather than as
	 * a package type.
	 */
	public static final String RESULT_PACKAGE_RESULT = "r";
	public static final String RESULT_PACKAGE_CHANNELID = "chid";
	/**
	 * Only setResultFor assigns this; fromJSONObject never touches it.
	 */
	private Object resultFor;
	/**
	 * Boxed, so null means no "code" key was read, which differs from any received number.
	 */
	private Integer code;
	private String resultDescription;
	private String clientId;
	private String reply;
	private String channelId;
	private JSONObject resultJSONObj;

	@Override
	public void fromJSONObject(JSONObject json) {
		super.fromJSONObject(json);
		try {
			if (json.has(RESULT_PACKAGE_CODE)) {
				// getInt throws JSONException when the value can't be read as an int, and that
				// ends the whole parse at the catch below.
				code = json.getInt(RESULT_PACKAGE_CODE);
			}
			if (json.has(RESULT_PACKAGE_DESCRIPTION)) {
				resultDescription = json
						.getString(RESULT_PACKAGE_DESCRIPTION);
			}
			if (json.has(RESULT_PACKAGE_CLIENTID)) {
				clientId = json.getString(RESULT_PACKAGE_CLIENTID);
			}
			if (json.has(RESULT_PACKAGE_RESULT)) {
				// "r" must hold a JSON object; any other value throws and skips "re" and "chid",
				// which are read after it.
				resultJSONObj = json.getJSONObject(RESULT_PACKAGE_RESULT);
			}
			if (json.has(RESULT_PACKAGE_REPLY)) {
				reply = json.getString(RESULT_PACKAGE_REPLY);
			}
			if (json.has(RESULT_PACKAGE_CHANNELID)) {
				channelId = json.getString(RESULT_PACKAGE_CHANNELID);
			}
		} catch (JSONException jse) {
			jse.printStackTrace();
		}
	}

	public String getChannelId() {
		return channelId;
	}

	public String getClientId() {
		return clientId;
	}

	public Integer getCode() {
		return code;
	}

	public String getReply() {
		return reply;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public JSONObject getResultDic() {
		return resultJSONObj;
	}

	public Object getResultFor() {
		return resultFor;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setResultDescription(String resultDescription) {
		this.resultDescription = resultDescription;
	}

	public void setResultDic(JSONObject resultDic) {
		this.resultJSONObj = resultDic;
	}

	public void setResultFor(Object resultFor) {
		this.resultFor = resultFor;
	}

}

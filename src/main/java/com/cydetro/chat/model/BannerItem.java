/*
 * Holds one banner entry with num, bid, dtime, url and rem, and converts it to and from JSON by
 * adding these keys to the base model's object. Each key is read only when present and written
 * only when non-null. num and rem have no getters, so they leave this class only through toJson.
 */
package com.cydetro.chat.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

/**
 * banner组件
 * 
 */
public class BannerItem extends BaseModel implements Serializable {
	private final static String TAG = BannerItem.class.getSimpleName();

	private Integer num;

	private String bid;

	private Long dtime;

	private String url;

	private String rem;

	public final Long getDtime() {
		return dtime;
	}

	public final String getUrl() {
		return url;
	}

	public final String getBid() {
		return bid;
	}

	/**
	 * A value of the wrong type, such as a non-numeric "num", stops parsing at that key and is
	 * only logged. Fields parsed before it keep their new values.
	 */
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		try {
			if (json.has("num"))
				this.num = json.getInt("num");
			if (json.has("bid"))
				this.bid = json.getString("bid");
			if (json.has("dtime"))
				this.dtime = json.getLong("dtime");
			if (json.has("url"))
				this.url = json.getString("url");
			if (json.has("rem"))
				this.rem = json.getString("rem");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse banneritem failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public final JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			if (this.num != null)
				json.put("num", this.num);
			if (this.bid != null)
				json.put("bid", this.bid);
			if (this.dtime != null)
				json.put("dtime", this.dtime);
			if (this.url != null)
				json.put("url", this.url);
			if (this.rem != null)
				json.put("rem", this.rem);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
};

/*
 * Extends the user profile with a location: longitude and latitude under the short keys "lo" and
 * "la", plus locTime, visitTime, blockTime and the inherited type. Each method calls the profile's
 * version first and then adds its own keys, so one JSON object carries both profile and location
 * data. Values are read only when their key is present and written only when non-null.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置信息
 * 
 *
 */
public final class LocationInfo extends UserProfile {

	private Double longitude;
	
	private Double latitude;
	
	private Long locTime;
	
	private Long visitTime;
	
	private Long blockTime;
	
	public final Double getLatitude() {
		return latitude;
	}

	public final Long getLocTime() {
		return locTime;
	}

	public final Long getVisitTime() {
		return visitTime;
	}

	public final Long getBlockTime() {
		return blockTime;
	}
	public final void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Parse errors are printed but not logged. Parsing stops at the failing key, and earlier
	 * values stay set.
	 */
	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		try {
			if (json.has("lo"))
				this.longitude = json.getDouble("lo");
			if (json.has("la"))
				this.latitude = json.getDouble("la");
			if (json.has("locTime"))
				this.locTime = json.getLong("locTime");
			if (json.has("type"))
				this.type = json.getInt("type");
			if (json.has("visitTime"))
				this.visitTime = json.getLong("visitTime");
			if (json.has("blockTime"))
				this.blockTime = json.getLong("blockTime");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * setType and getType work on the inherited field and are made final here.
	 */
	@Override
	public final void setType(Integer type) {
		this.type = type;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			if (longitude != null) {
				json.put("lo", longitude);
			}
			if (latitude != null) {
				json.put("la", latitude);
			}
			if (locTime != null) {
				json.put("locTime", locTime);
			}
			if (type != null) {
				json.put("type", type);
			}
			if (visitTime != null) {
				json.put("visitTime", visitTime);
			}
			if (blockTime != null) {
				json.put("blockTime", blockTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public final Integer getType() {
		return type;
	}

	public final Double getLongitude() {
		return longitude;
	}


};

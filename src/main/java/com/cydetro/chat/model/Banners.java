/*
 * Holds a list of banner entries plus updateTime and whRatio, read from and written back to JSON
 * on top of the base model's keys. fromJson builds one BannerItem per array element, and toJson
 * casts each list element back to BannerItem, so the list must contain only BannerItem objects.
 */
package com.cydetro.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

public class Banners extends BaseModel implements Serializable {
	private final static String TAG = Banners.class.getSimpleName();

	private Long updateTime;
	
	private Double whRatio;

	private List items;

	public final List getItems() {
		return items;
	}

	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		try {
			// A present "items" key always produces a fresh list, so an empty array gives an empty
			// list. An element that is not a JSON object throws and stops parsing, and the list
			// keeps the items built up to that point.
			if (json.has("items")) {
				JSONArray items = json.getJSONArray("items");
				if (items != null) {
					this.items = new ArrayList();
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						BannerItem bannerItem = new BannerItem();
						bannerItem.fromJson(item);
						this.items.add(bannerItem);
					}
				}
			}

			if (json.has("updateTime"))
				this.updateTime = json.getLong("updateTime");
			if (json.has("whRatio"))
				this.whRatio = json.getDouble("whRatio");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse banners failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public final Double getWhRatio() {
		return whRatio;
	}

	public final JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			if (this.items != null) {
				JSONArray itemsJson = new JSONArray();
				for (int i = 0; i < this.items.size(); i++) {
					BannerItem item = (BannerItem) this.items.get(i);
					// Writes each item at its own index, so the array order matches the list
					// order.
					itemsJson.put(i, item.toJson());
				}
				json.put("items", itemsJson);
			}
			if (this.updateTime != null)
				json.put("updateTime", this.updateTime);
			if (this.whRatio != null)
				json.put("whRatio", this.whRatio);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
};

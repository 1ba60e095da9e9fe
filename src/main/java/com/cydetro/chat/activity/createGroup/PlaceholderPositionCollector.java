/*
 * Receives each placeholder match reported through PlaceholderListener and appends a JSON object
 * with that match's type, id and two-number position to the shared result array.
 */
package com.cydetro.chat.activity.createGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.format.PlaceholderListener;

//把找到的占位符的类型、id和位置写入JSON数组
final class PlaceholderPositionCollector implements PlaceholderListener {
	final ApplicationListAdapter adapter;
	/**
	 * types and ids are parallel arrays indexed by the match index that found() receives.
	 */
	final int[] types;
	final String[] ids;
	final JSONArray result;

	PlaceholderPositionCollector(ApplicationListAdapter adapter, int[] types, String[] ids, JSONArray result) {
		this.adapter = adapter;
		this.types = types;
		this.ids = ids;
		this.result = result;
	}

	@Override
	public final void found(int[] pos, int index, String prefix) {
		try {
			JSONObject item = new JSONObject();
			item.put("type", this.types[index]);
			item.put("id", this.ids[index]);
			JSONArray position = new JSONArray();
			position.put(pos[0]);
			position.put(pos[1]);
			item.put("pos", position);
			this.result.put(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Collects one JSON decorator per placeholder match reported while a group search template is
 * formatted. Each decorator is appended to a list shared with the calling adapter.
 */
package com.cydetro.chat.adapter;

import chat.format.PlaceholderListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupSearchMatchListener implements PlaceholderListener {

	private final int[] type;
	private final String[] id;
	final GroupSearchAdapter owner;
	private final JSONArray decoratorList;

	GroupSearchMatchListener(GroupSearchAdapter adapter, int[] t, String[] id,
			JSONArray decoratorList) {
		this.owner = adapter;
		type = t;
		this.id = id;
		this.decoratorList = decoratorList;
	}

	@Override
	public void found(int positions[], int index, String match) {

		try {
			JSONObject decorator = new JSONObject();
			// index picks the entry from the parallel type and id arrays, so it must be below
			// their length; only the first two positions are kept.
			decorator.put("type", type[index]);
			decorator.put("id", id[index]);
			JSONArray posList = new JSONArray();
			posList.put(positions[0]);
			posList.put(positions[1]);
			decorator.put("pos", posList);
			decoratorList.put(decorator);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}

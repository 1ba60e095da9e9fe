/*
 * Placeholder callback that TagResultAdapter gives to formatString for the moment count with
 * tag_title_11. Each found call appends one decorator to the shared array, which the adapter then
 * sends on.
 */
package com.cydetro.chat.adapter;

import chat.format.PlaceholderListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TagTitleSpanCallbackFirst implements PlaceholderListener {
	final TagResultAdapter adapter;
	final int[] types; final String[] ids; final JSONArray decorators;
	
	TagTitleSpanCallbackFirst(TagResultAdapter adapter,
			int[] types, String[] ids,
			JSONArray decorators) {
		this.adapter = adapter;
		this.types = types;
		this.ids = ids;
		this.decorators = decorators;
	}
	
	@Override
	public final void found(int[] pos, int i, String s) {
		// Builds {"type": types[i], "id": ids[i], "pos": [pos[0], pos[1]]}. i must index both
		// arrays, and JSON errors are printed, not thrown.
		try {
			JSONObject decorator = new JSONObject();
			decorator.put("type", types[i]);
			decorator.put("id", ids[i]);

			JSONArray posArray = new JSONArray();
			posArray.put(pos[0]);
			posArray.put(pos[1]);

			decorator.put("pos", posArray);
			decorators.put(decorator);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Placeholder callback that TagResultAdapter uses for the activity count with tag_title_1. It
 * writes into the array it is given in the same way as TagTitleSpanCallbackFirst.
 */
package com.cydetro.chat.adapter;

import chat.format.PlaceholderListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TagTitleSpanCallbackSecond implements PlaceholderListener {
	final TagResultAdapter adapter;
	final int[] types; final String[] ids; final JSONArray decorators;
	
	TagTitleSpanCallbackSecond(TagResultAdapter adapter, int[] types, String[] ids, JSONArray decorators) {
		this.adapter = adapter;
		this.types = types;
		this.ids = ids;
		this.decorators = decorators;
	}
	
	@Override
	public final void found(int[] pos, int i, String s) {
		// Each call appends a "type", "id" and "pos" entry built from types[i], ids[i] and the
		// first two pos values. With the one-element arrays the adapter passes, only an i of 0 is
		// valid.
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

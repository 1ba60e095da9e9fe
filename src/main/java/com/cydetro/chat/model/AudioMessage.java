/*
 * Audio message that adds a resource id, a duration string, a size and the read flag to the base
 * message content. toContentJson writes these keys every time. parseContent reads only the keys
 * that are present and then defaults the read flag to false.
 */
package com.cydetro.chat.model;

import android.content.Context;

import com.cydetro.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

import chat.format.TemplateResources;
import chat.log.Logger;

public class AudioMessage extends Message2 {

	private final static String TAG7 = AudioMessage.class.getSimpleName();
	
	protected String resourceId;
	
	protected String duration;
	
	protected int size;
	
	
	public AudioMessage() {
		this.setContentType("audio");
	}

	@Override
	public final JSONObject toContentJson() {
		JSONObject json = super.toContentJson();
		try {
			// org.json drops a key that is put with a null value, so a null resource id or
			// duration leaves that key out. size is a primitive and is always written.
			json.put("rid", this.resourceId);
			json.put("duration", this.duration);
			json.put("size", this.size);
			json.put("isread", this.read);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public final void setSize(int size) {
		this.size = size;
	}

	public final void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public final void parseContent(JSONObject json) {
		super.parseContent(json);
		try {
			if (json.has("rid"))
				this.resourceId = json.getString("rid");
			if (json.has("duration"))
				this.duration = json.getString("duration");
			if (json.has("size"))
				this.size = json.getInt("size");
			// Runs after the base parse, so a read flag that no parser set becomes false instead
			// of null.
			if (this.read == null) {
				this.read = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG7, "Parse audio message failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public final String getResourceId() {
		return resourceId;
	}

	public final void setDuration(String duration) {
		this.duration = duration;
	}

	public final String getDuration() {
		return duration;
	}

	@Override
	public final String[] getContentIds() {
		return new String[] { this.resourceId };
	}

	/**
	 * The title comes from a string resource through the shared TemplateResources context, which
	 * must be set before this is called.
	 */
	@Override
	public final String getTitle() {
		Context context = TemplateResources.getInstance()
				.getContext();
		String titleStr = context.getResources().getString(
				R.string.message_title_22);
		return titleStr;
	}
}

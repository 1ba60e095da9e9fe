/*
 * Video message content made of a transcode id under "trid" and a resource id under "rid", added
 * to the base message content JSON. parseContent reads each key only when it is present.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

public class VideoMessage extends Message2 {

	private final static String TAG5 = VideoMessage.class.getSimpleName();
	
	protected String transcodeId;
	
	protected String resourceId;
	
	/**
	 * Both keys are put without a null check. org.json drops a key whose value is null, so an
	 * unset id is simply absent.
	 */
	public final JSONObject toContentJson() {
		JSONObject json = super.toContentJson();
		try {
			json.put("trid", this.transcodeId);
			json.put("rid", this.resourceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public final void parseContent(JSONObject json) {
		super.parseContent(json);
		try {
			if (json.has("trid"))
				this.transcodeId = json.getString("trid");
			if (json.has("rid"))
				this.resourceId = json.getString("rid");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG5, "Parse audio message failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	/**
	 * Returns both ids in a fixed order, transcode id first. Either entry may be null if it was
	 * never set.
	 */
	@Override
	public final String[] getContentIds() {
		return new String[] { this.transcodeId, this.resourceId };
	}

	@Override
	public final String getTitle() {
		return "a video";
	}
	
}

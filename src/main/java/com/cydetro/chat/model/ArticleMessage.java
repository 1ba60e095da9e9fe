/*
 * Carries an article card: title, time, image with its size, summary, link, a hide list and button
 * text, layered onto the base message content JSON. toContentJson and parseContent use the same
 * keys, with width and height stored as "w" and "h". Fields are written only when non-null and
 * read only when their key is present, so absent data stays null in both directions. A JSON error
 * stops at the failing key and keeps the fields already handled.
 */
package com.cydetro.chat.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

public class ArticleMessage extends Message2 {

	private final static String TAG6 = ArticleMessage.class.getSimpleName();
	
	/** 标题 **/
	protected String title;
	
	/** 时间 **/
	protected Long time;
	
	/** 图片 **/
	protected String image;
	
	/** 宽 **/
	protected Integer width;
	
	/** 高 **/
	protected Integer height;
	
	/** 简介 **/
	protected String summary;
	
	/** 链接地址 **/
	protected String url;
	
	/** 过滤条件 **/
	protected List hide;
	
	/** 按钮显示文本 **/
	protected String buttonText;
	
	/**
	 * Sets the content type to "article" before any field is filled.
	 */
	public ArticleMessage() {
		this.setContentType("article");
	}

	public final JSONObject toContentJson() {
		JSONObject json = super.toContentJson();
		try {
			if (this.title != null)
				json.put("title", this.title);
			if (this.time != null)
				json.put("time", this.time);
			if (this.image != null)
				json.put("image", this.image);
			if (this.width != null)
				json.put("w", this.width);
			if (this.height != null)
				json.put("h", this.height);
			if (this.summary != null)
				json.put("summary", this.summary);
			if (this.url != null)
				json.put("url", this.url);
			// Copies the list element by element and casts each one to String, so the list may
			// hold only strings. An empty list still writes an empty "hide" array.
			if (this.hide != null) {
				JSONArray hideJson = new JSONArray();
				for (int i = 0; i < this.hide.size(); i++) {
					String hideItem = (String) this.hide.get(i);
					hideJson.put(hideItem);
				}
				json.put("hide", hideJson);
			}
			if (this.buttonText != null)
				json.put("buttonText", this.buttonText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Calls the base parser first, then overwrites only the fields whose keys exist. Parsing an
	 * object that has no "title" into a reused instance therefore keeps the old title.
	 */
	public final void parseContent(JSONObject json) {
		super.parseContent(json);
		try {
			if (json.has("title"))
				this.title = json.getString("title");
			if (json.has("time"))
				this.time = json.getLong("time");
			if (json.has("image"))
				this.image = json.getString("image");
			if (json.has("w")) 
				this.width = json.getInt("w");
			if (json.has("h")) 
				this.height = json.getInt("h");
			if (json.has("summary"))
				this.summary = json.getString("summary");
			if (json.has("url"))
				this.url = json.getString("url");
			if (json.has("hide")) {
				JSONArray hideJson = json.getJSONArray("hide");
				this.hide = new ArrayList();
				for (int i = 0; i < hideJson.length(); i++) {
					String hideItem = hideJson.getString(i);
					this.hide.add(hideItem);
				}
			}
			if (json.has("buttonText"))
				this.buttonText = json.getString("buttonText");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG6, "Parse Artical message failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	public final Integer getWidth() {
		return width;
	}
	
	public final Integer getHeight() {
		return height;
	}

	/**
	 * Returns the article title; getTitle below returns the summary instead.
	 */
	public final String getTitle2() {
		return title;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final Long getTime() {
		return time;
	}

	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public final String getImage() {
		return image;
	}

	public final String getSummary() {
		return summary;
	}

	public final String getUrl() {
		return url;
	}

	public final List getHide() {
		return hide;
	}

	public final String getButtonText() {
		return buttonText;
	}

	/**
	 * Articles name no content ids, so an empty array is returned rather than null.
	 */
	@Override
	public final String[] getContentIds() {
		return new String[] {};
	}

	@Override
	public final String getTitle() {
		return this.summary;
	}


}

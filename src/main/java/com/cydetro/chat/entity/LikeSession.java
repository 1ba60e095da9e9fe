/*
 * Holds one notice row in mutable fields that the constructor fills, all but key, which stays null
 * until setKey. Several getters share one field: avatar, momentImage, title and key each back two
 * getters, so one setter changes what both return. Time, moment id, user id and the highlight flag
 * have no setter and stay as constructed.
 */
package com.cydetro.chat.entity;

/**
 * One row of the like and comment notice lists: who (name, avatar), on which moment (id, image),
 * when, and the comment text. key is the row's key in the list.
 */
public final class LikeSession {
	private String avatar;
	private String momentImage;
	private Long time;
	private String title;
	private String name;
	private String momentId;
	private String userId;
	private boolean highlighted;
	/**
	 * Not set by the constructor: getKey and getType both read it, so both return null until
	 * setKey is called.
	 */
	private String key;

	public LikeSession(String avatar, String momentImage, Long time, String title, String name,
			String momentId, String userId, boolean highlighted) {
		this.avatar = avatar;
		this.momentImage = momentImage;
		this.time = time;
		this.title = title;
		this.name = name;
		this.momentId = momentId;
		this.userId = userId;
		this.highlighted = highlighted;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final String getAvatarPath() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getMomentAvatar() {
		return momentImage;
	}

	public final String getMomentImagePath() {
		return momentImage;
	}

	/**
	 * Writes momentImage, the field that getMomentAvatar and getMomentImagePath both return.
	 */
	public final void setRemark(String momentImage) {
		this.momentImage = momentImage;
	}

	public final Long getTime() {
		return time;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Reads the same field as getTitle, so setTitle also changes the comment text.
	 */
	public final String getComment() {
		return title;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getMomentId() {
		return momentId;
	}

	public final String getUserId() {
		return userId;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getType() {
		return key;
	}
}

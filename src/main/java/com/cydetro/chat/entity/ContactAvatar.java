/*
 * Mutable holder for a contact's name, alias, phone, avatar URL and loaded Bitmap;
 * ChatSessionManager keeps one lazily through initAvatar. The Bitmap and the URL are set
 * separately, and neither is filled from the other.
 */
package com.cydetro.chat.entity;

import android.graphics.Bitmap;

public final class ContactAvatar {
	private String name;
	private Bitmap avatarBitmap;
	private String avatarUrl;
	private String alias;
	private String phone;

	public final void setName(String contactName) {
		this.name = contactName;
	}

	public final void setAvatarBitmap(Bitmap avatar) {
		this.avatarBitmap = avatar;
	}

	public final String getName() {
		return name;
	}

	public final String getAlias() {
		return alias;
	}

	public final void setAlias(String customName) {
		this.alias = customName;
	}

	public final String getPhone() {
		return phone;
	}

	public final Bitmap getAvatarBitmap() {
		return avatarBitmap;
	}

	public final void setPhone(String phoneNumber) {
		this.phone = phoneNumber;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

}

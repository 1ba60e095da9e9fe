package com.cydetro.chat.entity;

/**
 * Content kind of a chat row (held in MessageRecord's unreadCount slot). Values start at 1; switch
 * tables index them with value - 1.
 */
public final class ChatEntityStatus {
	public static final int TEXT = 1;
	public static final int IMAGE = 2;
	public static final int SNAP_IMAGE = 3;
	public static final int AUDIO = 4;
	public static final int LOCATION = 5;
	public static final int STICKER = 6;
	public static final int NOTICE = 7;
	public static final int ARTICLE = 8;
	public static final int GROUP_INVITE = 9;
	public static final int GROUP_AUTH = 10;

	// Other names the screens use: a text row while it is sent, a location row, and an image row
	// whose file is local.
	public static final int SENDING = TEXT;
	public static final int NORMAL = LOCATION;
	public static final int LOCAL_FILE = IMAGE;

	private static final int[] VALUES = { TEXT, IMAGE, SNAP_IMAGE, AUDIO, LOCATION, STICKER, NOTICE,
			ARTICLE, GROUP_INVITE, GROUP_AUTH };

	private ChatEntityStatus() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}

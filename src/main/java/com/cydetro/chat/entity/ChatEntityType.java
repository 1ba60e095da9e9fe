package com.cydetro.chat.entity;

/**
 * Side of a chat row (MessageRecord priority): sent by me or received. Values start at 1; switch
 * tables index them with value - 1.
 */
public final class ChatEntityType {
	public static final int SENT = 1;
	public static final int RECEIVED = 2;

	// Other names the screens use for the same two sides.
	public static final int SENDER = SENT;
	public static final int LOCATION = SENT;
	public static final int INCOMING = RECEIVED;
	public static final int RECEIVER = RECEIVED;
	// the media and location rows: PERSONAL for a received card, GROUP for mine
	public static final int PERSONAL = RECEIVED;
	public static final int GROUP = SENT;

	private static final int[] VALUES = { SENT, RECEIVED };

	private ChatEntityType() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}

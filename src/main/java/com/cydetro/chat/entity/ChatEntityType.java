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
	public static final int PERSONAL = SENT;
	public static final int LOCATION = SENT;
	public static final int INCOMING = RECEIVED;

	private static final int[] VALUES = { SENT, RECEIVED };

	private ChatEntityType() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}

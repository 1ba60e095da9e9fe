package com.cydetro.chat.entity;

/**
 * Where a chat row belongs (MessageRecord status): a one-to-one chat or a group chat. Values start
 * at 1; switch tables index them with value - 1.
 */
public final class ChatEntitySource {
	public static final int NORMAL = 1;
	public static final int GROUP = 2;

	// Other names the screens use: SELF for my row in a one-to-one chat, LOCAL for my row in a
	// group chat.
	public static final int SELF = NORMAL;
	public static final int LOCAL = GROUP;

	private static final int[] VALUES = { NORMAL, GROUP };

	private ChatEntitySource() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}

package com.cydetro.chat.constants;

/**
 * Boxed constants 1 to 4. Integer.valueOf caches these values, so each is a shared instance.
 */
public abstract interface SendState {
	public static final Integer STATE_1 = Integer.valueOf(1);
	public static final Integer STATE_2 = Integer.valueOf(2);
	public static final Integer STATE_3 = Integer.valueOf(3);
	public static final Integer STATE_4 = Integer.valueOf(4);
	// download results as the download interceptors name them; 1 and 3 count as success
	public static final Integer DOWNLOADED = STATE_1;
	public static final Integer FAILED = STATE_2;
	public static final Integer ALREADY_EXISTS = STATE_3;
	public static final Integer IN_PROGRESS = STATE_4;
}

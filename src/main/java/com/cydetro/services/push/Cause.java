package com.cydetro.services.push;

/**
 * Maps an error code a push channel failed with to the cause PushThread acts on: 2 network error
 * (reconnect soon), 3 terminate, 8 log in again and reconnect, 11 terminate and post "relogin",
 * 5 anything else (reconnect).
 */
public final class Cause {

	public static final int NETWORK = 2;
	public static final int TERMINATE = 3;
	public static final int UNKNOWN = 5;
	public static final int LOGIN = 8;
	public static final int FORBIDDEN = 11;

	private Cause() {
	}

	public static int getCause(Integer errorCode) {
		if (errorCode == null) {
			return UNKNOWN;
		}
		int code = errorCode;
		if (code == PushChannel.ERRORCODE_TIMEOUT || code == 10 || code == 44444) {
			return NETWORK;
		}
		// The result handler has already posted "relogin" and logged out for these.
		if (code == 1075 || code == 1094) {
			return TERMINATE;
		}
		if (code == 5196 || code == 5213 || code == 1016) {
			return FORBIDDEN;
		}
		// Session errors, as ReloginFilter treats them for REST calls.
		if (code >= 4000 && code < 5000) {
			return LOGIN;
		}
		return UNKNOWN;
	}
}

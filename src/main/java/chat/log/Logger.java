package chat.log;

import android.util.Log;

/**
 * Every level tags with TAG plus the category, e.g. "com.cydetro.chat.4: Db", and prefixes the
 * message with the current time.
 */
public final class Logger {
	private static final String TAG = "com.cydetro.chat.4";

	public static void debug(String category, String message) {
		long now = System.currentTimeMillis();
		Log.d(TAG + ": " + category, DateFormatter.format2(now) + "  " + message);
	}

	public static void info(String category, String message) {
		long now = System.currentTimeMillis();
		Log.i(TAG + ": " + category, DateFormatter.format2(now) + "  " + message);
	}

	public static void error(String category, String message) {
		long now = System.currentTimeMillis();
		Log.e(TAG + ": " + category, DateFormatter.format2(now) + "  " + message);
	}

	public static void warn(String category, String message) {
		long now = System.currentTimeMillis();
		Log.w(TAG + ": " + category, DateFormatter.format2(now) + "  " + message);
	}
}

/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default locale and time zone.
 */
package chat.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatter {
	public static String format2(Long timestamp) {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return format.format(timestamp);
	}
}

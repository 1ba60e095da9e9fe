// Stands for the Support Library's NotificationCompat.Builder under the short name of the app's
// shrunk copy; each short setter hands on to the served builder. The shrunk copy dropped the
// arguments the app always passed the same (the app's icon, auto-cancel, all defaults).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bq extends NotificationCompat.Builder {
    private final Context context;

    public bq(Context context) {
        super(context);
        this.context = context;
    }

    /** setSmallIcon(the app's icon) */
    public final bq a() {
        setSmallIcon(context.getApplicationInfo().icon);
        return this;
    }

    /** setContentTitle(title) */
    public final bq a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText(text) */
    public final bq b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setTicker(text) */
    public final bq c(CharSequence ticker) {
        setTicker(ticker);
        return this;
    }

    /** setWhen(when) */
    public final bq a(long when) {
        setWhen(when);
        return this;
    }

    /** setAutoCancel(true) */
    public final bq b() {
        setAutoCancel(true);
        return this;
    }

    /** setDefaults(Notification.DEFAULT_ALL) */
    public final bq c() {
        setDefaults(Notification.DEFAULT_ALL);
        return this;
    }

    /** setContentIntent(intent) */
    public final bq a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** setNumber(number) */
    public final bq a(int number) {
        setNumber(number);
        return this;
    }

    /** build() */
    public final Notification d() {
        return build();
    }
}

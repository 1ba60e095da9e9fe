/*
 * Singleton wrapper around the system NotificationManager that posts notifications built by
 * NotificationCompat builders. init must run once with a Context before getInstance, which
 * otherwise throws NullPointerException; later init calls keep the first Context. Each
 * showNotification builds the notification, applies the Xiaomi badge reset to it, then posts it by
 * id, or by tag and id.
 */
package com.cydetro.chat.database;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import chat.log.Logger;

public class NotificationCenter {
  public static final String TAG = NotificationCenter.class.getSimpleName();
  private static NotificationCenter instance;
  private Context context;
  private NotificationManager notificationManager;
  private String serviceName = Context.NOTIFICATION_SERVICE;

  private NotificationCenter(Context paramContext) {
    this.context = paramContext;
    // The NotificationManager is fetched once here and reused for every post.
    this.notificationManager = ((NotificationManager) this.context.getSystemService(this.serviceName));
  }

  public static NotificationCenter getInstance() {
    if (instance == null)
      throw new NullPointerException("NotificationCenter need be initialized while application started. ");
    return instance;
  }

  // Resets the app icon badge count on Xiaomi devices via their private notification extension.
  private static void resetBadgeCount(Notification paramNotification) {
    // Reflection reads the notification's extraNotification field and calls setMessageCount(0) on
    // it. Any failure, such as a missing field or method, is only logged, and the notification is
    // still posted; other manufacturers skip this entirely.
    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
      try {
        Field localField = paramNotification.getClass().getDeclaredField("extraNotification");
        Object localObject = localField.get(paramNotification);
        Method localMethod = localObject.getClass().getDeclaredMethod("setMessageCount", new Class[]{Integer.TYPE});
        localMethod.invoke(localObject, new Object[]{Integer.valueOf(0)});
      } catch (Exception localException) {
        Logger.error(TAG, "setBageCountFailed " + localException.getMessage());
      }
    }
  }

  public static void init(Context paramContext) {
    if (instance == null)
      instance = new NotificationCenter(paramContext);
  }

  public final void showNotification(int paramInt, NotificationCompat.Builder paramBuilder) {
    Notification localNotification = paramBuilder.build();
    resetBadgeCount(localNotification);
    this.notificationManager.notify(paramInt, localNotification);
  }

  /**
   * With a tag, the system keys the notification by the tag and id pair, so the same id under
   * different tags shows separate notifications, and posting the same pair again replaces the
   * earlier one.
   */
  public final void showNotification(String paramString, int paramInt, NotificationCompat.Builder paramBuilder) {
    Notification localNotification = paramBuilder.build();
    resetBadgeCount(localNotification);
    this.notificationManager.notify(paramString, paramInt, localNotification);
  }
}

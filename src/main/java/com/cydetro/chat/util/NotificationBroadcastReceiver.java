/*
 * Broadcast receiver whose onReceive compares the incoming intent's action with
 * "notification_cancelled".
 */
package com.cydetro.chat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		intent.getAction().equals("notification_cancelled");
	}
}

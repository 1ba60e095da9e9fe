/*
 * Broadcast receiver that makes sure a push service runs for an account user. The intent's action
 * is only logged, never checked. PushNotificationService is started when neither service has a
 * live instance. HailStormService is re-sent a start only when its instance exists and an activity
 * is currently tracked.
 */
package com.cydetro.services.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.config.RuntimeStorage;

public class BootHelper extends BroadcastReceiver {

	private static final String tag = "BootHelper";

	@Override
	public void onReceive(final Context context, Intent intent) {
		Logger.debug(tag, "BootHelper onReceive() called the intent action= " + intent.getAction());

		// For users that are not account users, nothing is started.
		if (RuntimeStorage.getInstance().isAccountUser()) {
			HailStormService hailStormService = HailStormService.getInstance();
			PushNotificationService pushNotificationService = PushNotificationService.getInstance();
			Logger.info(tag, "hailStormService = " + hailStormService + " pushNotificationService = "
					+ pushNotificationService);
			// HailStormService.getInstance is null whenever that service is not created, because
			// onCreate sets it and onDestroy clears it.
			if (hailStormService == null && pushNotificationService == null) {
				// Start PushNotification Service !
				Intent pushService = new Intent(context, PushNotificationService.class);
				// The same "start" extra that HailStormService.onDestroy sends.
				pushService.putExtra("start", true);
				context.startService(pushService);
			}

			if (hailStormService != null) {
				if (ActivityTracker.getInstance().getCurrentActivity() != null) {
					// Starting a running service delivers onStartCommand, which calls startPush
					// again.
					context.startService(new Intent(context, HailStormService.class));
				}
			}
		} 

	}
}

/*
 * Restarts the push connection when the device's active network type changes. It ignores
 * broadcasts unless the service's push thread is running, and classifies the connection as mobile,
 * Wi-Fi or neither (-1). On a switch to a different known type it calls stopChannel, which drops
 * the current channel and wakes the thread to build a new one at once.
 */
package com.cydetro.services.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import chat.log.Logger;

class ConnectChangeReceiver extends BroadcastReceiver {

	private static final int NETTYPE_WIFI = 0;
	private static final int NETTYPE_MOBILE = 1;

	final PushNotificationService service;

	private int latestNet;

	ConnectChangeReceiver(final PushNotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.pushThread == null || service.pushThread.getStatus() != PushThread.STATUS_STARTED) {
			return;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo g3NetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		int cur = -1;
		// Mobile is tested first, so if both report connected the type counts as mobile.
		if (g3NetInfo != null && g3NetInfo.isConnected()) {
			cur = NETTYPE_MOBILE;
		} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			cur = NETTYPE_WIFI;
		}
		Logger.debug("PushNotificationService", "net is changed!!! cur is = " + cur + " latestNet = " + latestNet);
		// Losing all networks (-1) or re-reporting the same type does nothing. Because latestNet
		// starts at 0, the same value as NETTYPE_WIFI, the first Wi-Fi report after creation is
		// not treated as a change.
		if (cur != -1 && latestNet != cur) {
			latestNet = cur;
		} else {
			return;
		}
		if (service.pushThread != null) {
			service.pushThread.stopChannel();
		}
		Logger.debug("PushNotificationService", "will call for stopChannel");
	}
}

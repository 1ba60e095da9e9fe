/*
 * Holds the device location for the whole process; init creates it once and getInstance shares it.
 * startLocate begins a system lookup whose LocateResultHandler fills latitude and longitude, sets
 * state to 2 and notifies lock. getLocation returns those values and blocks on lock while state is
 * 1. After a successful read, an update requested through setNeedUpdate dispatches one
 * INearByModule updateLocation command, for account users only, and the flag is cleared either
 * way.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.util.Log;

import chat.application.TalentApplication;
import chat.log.Logger;
import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

public final class LocationHelper {
	public Context context;
	private static LocationHelper instance;
	public Double latitude, longitude;
	public Integer state;

	public RuntimeStorage settings = RuntimeStorage.getInstance();
	private Boolean needsUpdate = false;

	Object lock = new Object();

	public static LocationHelper getInstance() {
		if (instance == null) {
			throw new NullPointerException("LocationHelper need be initialized while application started.");
		}

		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
	}

	private LocationHelper(Context context) {
		this.context = context;
	}

	public final void setNeedUpdate(Boolean flag) {
		needsUpdate = flag;
	}

	public final Double[] getLocation(boolean urgent) {
		Double[] geo = null;

		// state stays null until startLocate runs, and switching on null throws
		// NullPointerException; states other than 1, 2 and 3 return null without waiting.
		switch (state) {
		case 2:
			geo = new Double[] { this.latitude, this.longitude };
			break;

		case 3:

			// A non-urgent caller in state 3 gets null at once; an urgent one sets state 1, posts
			// a LocationRetryHandler and waits as in state 1.
			if (!urgent) {
				break;
			}

			state = 1;
			TalentApplication.post(new LocationRetryHandler(this));
			// fall through and wait for the retried location

		case 1:
			synchronized (lock) {
				try {
					if (state == 1) {
						// Waits at most 60 000 ms, and if state has not reached 2 by then, null is
						// returned.
						lock.wait(1000 * 60);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (state == 2) {
					geo = new Double[] { this.latitude, this.longitude };
				}
			}
			break;
		}

		synchronized (this) {
			// 定位已完成并试图更新到服务器
			if (geo != null && needsUpdate) {
				if (settings.isAccountUser()) { // 当前登录用户
					Logger.error("updateLocationToServer", settings.getLongitude() + " " + settings.getLatitude());
					Command command = new Command("INearByModule", "updateLocation");
					CommandCenter.getInstance().dispatch(command);
				}

				needsUpdate = false;
			}
			return geo;
		}
	}

	public final void startLocate() {
		
		Log.e("startLocate","startLocate");
		
		LocationUtil util = new LocationUtil(context);
		util.setCallback(new LocateResultHandler(this));
		util.startSystemLocation();

		state = 1;
	}
}

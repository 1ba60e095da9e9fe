/*
 * Posted to the main thread by FilterTickCallback: cancels the pending timeout task if there is
 * one, then hands the Kalman-smoothed location to the thread's user callback.
 */
package com.cydetro.chat.util;

import android.location.Location;

final class DispatchFilteredLocationRunnable implements Runnable {

	final Location location;
	final FilterTickCallback tickCallback;

	DispatchFilteredLocationRunnable(FilterTickCallback filterTickCallback, Location location) {
		this.tickCallback = filterTickCallback;
		this.location = location;
	}

	@Override
	public final void run() {
		if (tickCallback.thread.timeoutTask != null) {
			tickCallback.thread.timeoutTask.cancel();
		}
		tickCallback.thread.callback.onLocationChanged(location);
	}
}

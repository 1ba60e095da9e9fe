/*
 * Posted to the main thread for each raw fix: it cancels the timeout task first, so the timeout
 * cannot run after a fix is delivered, then forwards the fix unchanged.
 */
package com.cydetro.chat.util;

import android.location.Location;

final class DispatchLocationRunnable implements Runnable {

	final Location location;
	final FilteredLocationListener listener;

	DispatchLocationRunnable(FilteredLocationListener filteredLocationListener, Location location) {
		this.listener = filteredLocationListener;
		this.location = location;
	}

	@Override
	public final void run() {
		if (listener.thread.timeoutTask != null) {
			listener.thread.timeoutTask.cancel();
		}
		listener.thread.callback.onLocationChanged(this.location);
	}
}

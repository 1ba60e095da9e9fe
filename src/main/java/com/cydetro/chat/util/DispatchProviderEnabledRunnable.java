/*
 * Carries a provider-enabled event from the location thread to the main thread, cancelling any
 * pending timeout task before telling the user callback which provider came on.
 */
package com.cydetro.chat.util;

final class DispatchProviderEnabledRunnable implements Runnable {

	final FilteredLocationListener listener;
	final String provider;

	DispatchProviderEnabledRunnable(FilteredLocationListener filteredLocationListener, String provider) {
		listener = filteredLocationListener;
		this.provider = provider;
	}

	@Override
	public final void run() {
		if (listener.thread.timeoutTask != null) {
			listener.thread.timeoutTask.cancel();
		}
		listener.thread.callback.onProviderEnabled(this.provider);
	}
}

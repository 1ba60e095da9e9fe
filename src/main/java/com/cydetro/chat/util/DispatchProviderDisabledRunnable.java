/*
 * Carries a provider-disabled event from the location thread to the main thread, cancelling any
 * pending timeout task before telling the user callback which provider went off.
 */
package com.cydetro.chat.util;

final class DispatchProviderDisabledRunnable implements Runnable {

	final FilteredLocationListener listener;
	final String provider;

	DispatchProviderDisabledRunnable(FilteredLocationListener filteredLocationListener, String provider) {
		this.listener = filteredLocationListener;
		this.provider = provider;
	}

	@Override
	public final void run() {
		if (listener.thread.timeoutTask != null) {
			listener.thread.timeoutTask.cancel();
		}
		listener.thread.callback.onProviderDisabled(this.provider);
	}
}

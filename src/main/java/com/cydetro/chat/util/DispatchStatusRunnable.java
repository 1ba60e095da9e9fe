/*
 * Moves a provider status change from the location looper thread onto the main thread. Like the
 * other dispatch runnables, it cancels the timeout task first, then passes the provider, status
 * code and extras through unchanged.
 */
package com.cydetro.chat.util;

import android.os.Bundle;

final class DispatchStatusRunnable implements Runnable {

    final FilteredLocationListener listener;
    final String provider;
    final int status;
    final Bundle extras;

    DispatchStatusRunnable(FilteredLocationListener filteredLocationListener, String provider, int status, Bundle extras) {
        this.listener = filteredLocationListener;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
    }

    @Override
    public final void run() {
        if (listener.thread.timeoutTask != null) {
            listener.thread.timeoutTask.cancel();
        }
        listener.thread.callback.onStatusChanged(this.provider,
                this.status, this.extras);
    }
}

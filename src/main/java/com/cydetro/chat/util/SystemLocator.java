package com.cydetro.chat.util;

import android.content.Context;
import android.location.LocationListener;

/**
 * The system's location service, smoothed: fixes from the chosen providers go through a Kalman
 * filter on a thread of their own (FilteredLocationThread), and both the raw and the filtered fixes
 * reach the listener on the calling thread.
 */
final class SystemLocator {

    private final Context context;
    private FilteredLocationThread thread;

    SystemLocator(Context context) {
        this.context = context;
    }

    /**
     * Starts listening to provider (a LocationProvider value), taking a GPS fix every gpsInterval
     * ms and a network fix every networkInterval ms, and reporting a filtered fix every
     * filterInterval ms. Call from a thread with a Looper (the main thread).
     */
    final void requestUpdates(int provider, long filterInterval, long gpsInterval, long networkInterval,
            LocationListener listener) {
        if (thread != null) {
            thread.stopLocating();
        }
        thread = new FilteredLocationThread(context, provider, filterInterval, gpsInterval, networkInterval,
                null, listener);
    }

    /** Stops listening; listener gets nothing more. */
    final void removeUpdates(LocationListener listener) {
        if (thread != null) {
            thread.stopLocating();
            thread = null;
        }
    }
}

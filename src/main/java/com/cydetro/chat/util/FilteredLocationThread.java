/*
 * Worker thread owning the Looper on which platform location updates and Kalman filter ticks run.
 * It holds all the filter state that FilteredLocationListener and FilterTickCallback read and
 * write. Constructing it starts the thread, and run() registers the listener for GPS, network or
 * both, then loops until stopLocating() quits. Results reach the caller through mainHandler.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class FilteredLocationThread extends Thread {

    Looper looper;
    TimerTask timeoutTask;
    Handler filterHandler;
    private final Context context;
    private final LocationManager locationManager;
    private final int provider;
    private final long gpsIntervalMs;
    private final long networkIntervalMs;
    final long filterIntervalMs;
    KalmanFilter latitudeFilter;
    KalmanFilter longitudeFilter;
    KalmanFilter altitudeFilter;
    final boolean notifyListener;
    final LocationListener callback;
    Location lastLocation;
    private LocationListener locationListener = new FilteredLocationListener(this);
    Handler.Callback filterCallback = new FilterTickCallback(this);
    final Handler mainHandler;

    FilteredLocationThread(Context paramContext, int paramInt,
            long paramLong1, long paramLong2, long paramLong3, TimerTask timerTask,
            LocationListener callback) {
        this.timeoutTask = timerTask;
        this.context = paramContext;
        // new Handler() binds to the constructing thread's looper, so that thread must have one,
        // and all user callbacks run there.
        this.mainHandler = new Handler();
        this.locationManager = ((LocationManager) this.context
                .getSystemService(Context.LOCATION_SERVICE));
        this.provider = paramInt;
        this.filterIntervalMs = paramLong1;
        this.gpsIntervalMs = paramLong2;
        this.networkIntervalMs = paramLong3;
        this.callback = callback;
        this.notifyListener = true;
        // start() comes last so run() sees every field assigned.
        start();
    }

    /**
     * Requires run() to have set looper. Removing updates before quitting stops further fixes
     * being queued to this thread.
     */
    public final void stopLocating() {
        this.locationManager.removeUpdates(this.locationListener);
        this.looper.quit();
    }

    @Override
    public final void run() {
        setPriority(5);
        Looper.prepare();
        this.looper = Looper.myLooper();
        // A minimum distance of 0 limits updates only by interval. Passing looper makes callbacks
        // run on this thread, and with BOTH the same listener receives fixes from both providers.
        if ((this.provider == LocationProvider.GPS)
                || (this.provider == LocationProvider.BOTH))
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    this.gpsIntervalMs, 0.0F, this.locationListener, this.looper);

        if ((this.provider == LocationProvider.NETWORK)
                || (this.provider == LocationProvider.BOTH))
            this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    this.networkIntervalMs, 0.0F, this.locationListener, this.looper);

        Looper.loop();
    }

}

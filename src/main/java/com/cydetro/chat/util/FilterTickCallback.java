/*
 * Periodic tick on the location thread. It advances each Kalman filter by one prediction step and
 * builds a "kalman" Location from their positions, plus the last real fix's speed and bearing. It
 * then posts that location to the main thread and reschedules itself.
 */
package com.cydetro.chat.util;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class FilterTickCallback implements Handler.Callback {

    final FilteredLocationThread thread;

    FilterTickCallback(FilteredLocationThread filteredLocationThread) {
        thread = filteredLocationThread;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Altitude is predicted only when the last real fix had altitude, because
        // FilteredLocationListener creates the altitude filter only in that case.
        thread.longitudeFilter.predict();
        if (thread.lastLocation.hasAltitude())
            thread.altitudeFilter.predict();

        Location location = new Location("kalman");
        thread.latitudeFilter.predict();
        location.setLatitude(thread.latitudeFilter.getPosition());
        location.setLongitude(thread.longitudeFilter.getPosition());
        if (thread.lastLocation.hasAltitude()) {
            location.setAltitude(thread.altitudeFilter.getPosition());
        }

        if (thread.lastLocation.hasSpeed()) {
            location.setSpeed(thread.lastLocation.getSpeed());
        }

        if (thread.lastLocation.hasBearing()) {
            location.setBearing(thread.lastLocation.getBearing());
        }
        // 纬度的度数换算为米
        location.setAccuracy((float) (thread.latitudeFilter
                .getUncertainty() * 111225.0D));
        location.setTime(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 17) {
            location.setElapsedRealtimeNanos(SystemClock
                    .elapsedRealtimeNanos());
        }

        thread.mainHandler.post(new DispatchFilteredLocationRunnable(this,
                location));
        // Removing any queued message 0 before re-sending keeps at most one tick pending, so ticks
        // stay filterIntervalMs apart.
        thread.filterHandler.removeMessages(0);
        thread.filterHandler.sendEmptyMessageDelayed(0, thread.filterIntervalMs);
        return true;
    }
}

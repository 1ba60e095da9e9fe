/*
 * Runs on the location thread's looper and feeds each raw fix into Kalman filters stored on
 * FilteredLocationThread. Latitude and longitude errors are converted from metres to degrees,
 * while altitude error stays in metres. It also posts raw fixes and provider events to the main
 * thread, keeps a preferred last fix, and on the first fix starts the FilterTickCallback loop.
 */
package com.cydetro.chat.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

final class FilteredLocationListener implements LocationListener {

    final FilteredLocationThread thread;

    FilteredLocationListener(FilteredLocationThread filteredLocationThread) {
        thread = filteredLocationThread;
    }

    @Override
    public final void onLocationChanged(Location location) {
        double accuracy = location.getAccuracy();
        double latitude = location.getLatitude();
        // 精度（米）换算为纬度的度数
        double latitudeError = accuracy * 8.99078444594291E-6D;
        // A new filter is reset and then updated with the same first fix. 3.596313778377164E-5 is
        // four times the metre-to-degree factor, about four metres.
        if (thread.latitudeFilter == null) {
            thread.latitudeFilter = new KalmanFilter(3.596313778377164E-5D);
            thread.latitudeFilter.reset(latitude, latitudeError);
        }
        thread.latitudeFilter.update(latitude, latitudeError);

        double longitude = location.getLongitude();
        // The error is divided by cos(latitude). At 60° this doubles it.
        double longitudeError = accuracy * 8.99078444594291E-6D / Math.cos(Math.toRadians(location.getLatitude()));
        if (thread.longitudeFilter == null) {
            thread.longitudeFilter = new KalmanFilter(3.596313778377164E-5D);
            thread.longitudeFilter.reset(longitude, longitudeError);
        }
        thread.longitudeFilter.update(longitude, longitudeError);
        if (location.hasAltitude()) {
            double altitude = location.getAltitude();
            if (thread.altitudeFilter == null) {
                thread.altitudeFilter = new KalmanFilter(10.0D);
                thread.altitudeFilter.reset(altitude, accuracy);
            }
            thread.altitudeFilter.update(altitude, accuracy);
        }

        // notifyListener is set true in the only constructor, so each raw fix reaches the callback
        // alongside the smoothed ticks.
        if (thread.notifyListener)
            thread.mainHandler.post(new DispatchLocationRunnable(this, location));

        // A network fix never replaces a stored GPS fix, a GPS fix always replaces the stored one,
        // and any fix replaces a stored network fix. The copy keeps the stored fix apart from the
        // caller's object.
        if ((location.getProvider().equals(LocationManager.GPS_PROVIDER))
                || (thread.lastLocation == null)
                || (thread.lastLocation.getProvider()
                .equals(LocationManager.NETWORK_PROVIDER))) {
            thread.lastLocation = new Location(location);
        }
        // Built lazily on the first fix, after lastLocation is set, so ticks always have a last
        // fix. It shares this looper, so ticks never overlap fixes.
        if (thread.filterHandler == null) {
            thread.filterHandler = new Handler(thread.looper, thread.filterCallback);
            thread.filterHandler.sendEmptyMessageDelayed(0, thread.filterIntervalMs);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        thread.mainHandler.post(new DispatchProviderDisabledRunnable(this, provider));
    }

    @Override
    public final void onProviderEnabled(String provider) {
        thread.mainHandler.post(new DispatchProviderEnabledRunnable(this, provider));
    }

    @Override
    public final void onStatusChanged(String provider, int status,
                                      Bundle extras) {
        thread.mainHandler.post(new DispatchStatusRunnable(this, provider, status, extras));
    }
}

/*
 * One-shot listener for LocationUtil's system path: the first fix is stored and reported, then
 * updates stop. Provider enable or disable also stops updates and switches to the Baidu client,
 * while status changes only show a toast.
 */
package com.cydetro.chat.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Toast;

import chat.log.Logger;

final class LocationUtilListener implements LocationListener {

    final LocationUtil util;

    LocationUtilListener(LocationUtil locationUtil) {
        util = locationUtil;
    }

    @Override
    public final void onLocationChanged(Location location) {
        util.longitude = location.getLongitude();
        util.latitude = location.getLatitude();
        // Removing updates right after the first fix stops later fixes, so success is reported
        // once per startSystemLocation.
        util.systemLocator.removeUpdates(util.systemListener);
        if (util.callback != null) {
            Logger
                    .error("appLocate", "appLocate");
            util.callback.onLocationSuccess(Double.valueOf(util.longitude),
                    Double.valueOf(util.latitude));
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        Logger
                .error("LocationUtil_onProviderDisabled", provider);
        util.systemLocator.removeUpdates(util.systemListener);
        util.startBaiduLocation();
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Logger
                .error("LocationUtil_onProviderEnabled", provider);
        // Enabling a provider is treated like disabling one: the system request stops and Baidu
        // takes over.
        util.systemLocator.removeUpdates(util.systemListener);
        util.startBaiduLocation();
    }

    @Override
    public final void onStatusChanged(String provider, int status,
                                      Bundle extras) {
        String str = "Unknown";
        // 0, 1 and 2 are the platform's out-of-service, temporarily-unavailable and available
        // codes; any other value shows "Unknown".
        switch (status) {
            case 0:
                str = "Out of service";
                break;
            case 1:
                str = "Temporary unavailable";
                break;
            case 2:
                str = "Available";
                break;
            default:
                break;
        }
        Toast.makeText(util.context,
                String.format(
                        "Provider '%s' status: %s",
                        new Object[]{provider, str}),
                Toast.LENGTH_SHORT).show();
    }

}

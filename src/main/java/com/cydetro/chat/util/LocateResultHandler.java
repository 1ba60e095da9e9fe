/*
 * Handles the result of a system location request for LocationHelper. A fix with both coordinates
 * non-zero is stored on the helper and in RuntimeStorage, state is set to 2 and threads waiting on
 * the helper's lock are woken. Otherwise the stored coordinates are used instead. If none are
 * stored, an INearByModule getLocationFromServer command runs asynchronously with a
 * LocationServerCallback.
 */
package com.cydetro.chat.util;

import android.util.Log;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class LocateResultHandler implements LocationCallback {

	final LocationHelper helper;

	LocateResultHandler(LocationHelper locationHelper) {
		helper = locationHelper;
	}

	@Override
	public final void onLocationFailed() {
		Log.e("locateFailed","locateFailed");
		Command cmd = new Command("INearByModule", "getLocationFromServer");
		cmd.addCallback(new LocationServerCallback(this));

		CommandCenter.getInstance().executeAsync(cmd);
	}

	@Override
	public final void onLocationSuccess(Double latitude, Double longitude) {
		
		Log.e("locateSuccess","locateSuccess");
		
		boolean geoValid = false;

		if (latitude != null && longitude != null) {
			// A zero coordinate is an unset value, not a fix; negative ones (west of Greenwich,
			// south of the equator) are fixes.
			if ((Math.abs(latitude) < 1.0E-11D) || (Math.abs(longitude) < 1.0E-11D)) {
				geoValid = false;
			} else {
				geoValid = true;
			}
		}

		if (geoValid) {
			helper.latitude = latitude;
			helper.longitude = longitude;

			if (latitude != null && longitude != null) {
				// The latitude is stored with setLongitude and read back by getLongitude into
				// helper.latitude below, so changing one side alone would swap the coordinates.
				helper.settings.setLongitude(latitude);
				helper.settings.setLatitude(longitude);
				helper.settings.commit();
			}

			helper.state = 2;

			synchronized (helper.lock) {
				helper.lock.notifyAll();
			}
		} else {
			helper.latitude = helper.settings.getLongitude();
			helper.longitude = helper.settings.getLatitude();

			if (helper.latitude == null || helper.longitude == null) {
				onLocationFailed();
			} else {
				helper.state = 2;
				synchronized (helper.lock) {
					helper.lock.notifyAll();
				}
			}
		}
	}

}

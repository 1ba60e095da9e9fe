/*
 * Result of a location request; coordinates arrive longitude first, then latitude.
 */
package com.cydetro.chat.util;

public interface LocationCallback {
	void onLocationSuccess(Double longitude, Double latitude);
	void onLocationFailed();
}

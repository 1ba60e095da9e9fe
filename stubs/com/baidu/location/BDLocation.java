// Stand-in for the Baidu location SDK's BDLocation: one fix, latitude and longitude.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** getLatitude() */
    public double b() {
        return latitude;
    }

    /** getLongitude() */
    public double c() {
        return longitude;
    }
}

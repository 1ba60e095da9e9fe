// Stand-in for the Baidu location SDK's BDLocationListener (short name of the app's shrunk copy).
package com.baidu.location;

public interface d_2 {

    /** onReceiveLocation(location) */
    void a(BDLocation location);
}

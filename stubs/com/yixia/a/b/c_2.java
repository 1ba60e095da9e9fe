// Stand-in for the Yixia video SDK's native library loader (short name of the app's shrunk copy):
// the stand-in recorder needs no native code, so there is nothing to load.
package com.yixia.a.b;

public final class c_2 {

    private c_2() {
    }

    /** loadLibraries() */
    public static void a() {
    }
}

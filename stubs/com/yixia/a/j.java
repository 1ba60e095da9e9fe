// Stand-in for the Yixia video recorder's MediaRecorderNative (short name of the app's shrunk copy).
package com.yixia.a;

public class j extends d {
}

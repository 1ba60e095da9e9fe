// Stand-in for the Yixia video recorder's MediaRecorderSystem (short name of the app's shrunk copy).
package com.yixia.a;

public class l extends d {
}

// Stand-in for the Yixia video recorder's MediaPart (short name of the app's shrunk copy): one
// recorded part, timed by the clock while it records.
package com.yixia.a.a;

import android.os.SystemClock;

public class b_2 {
    /** mediaPath: the part's file */
    public String b;
    /** remove: marked for deletion */
    public boolean n;
    long startTime;
    long endTime = -1;

    b_2(String mediaPath) {
        this.b = mediaPath;
        this.startTime = SystemClock.uptimeMillis();
    }

    /** getDuration() in ms */
    public int a() {
        long end = endTime < 0 ? SystemClock.uptimeMillis() : endTime;
        return (int) (end - startTime);
    }

    /** stop(): the part's time ends now */
    public void h() {
        if (endTime < 0) {
            endTime = SystemClock.uptimeMillis();
        }
    }
}

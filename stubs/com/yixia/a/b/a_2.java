// Stand-in for the Yixia video SDK's DeviceUtils (short name of the app's shrunk copy).
package com.yixia.a.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class a_2 {

    private a_2() {
    }

    /** getScreenWidth(context) */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** hasICS(): focus areas can be set */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /** isSupportCameraLedFlash(packageManager) */
    public static boolean a(PackageManager packageManager) {
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}

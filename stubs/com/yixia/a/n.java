// Stand-in for the Yixia video SDK's VCamera (short name of the app's shrunk copy): the SDK's start
// and the folder the recorder writes its videos to.
package com.yixia.a;

import android.content.Context;

import java.io.File;

public final class n {
    private static String videoCachePath;

    private n() {
    }

    /** getVideoCachePath() */
    public static String a() {
        return videoCachePath;
    }

    /** setVideoCachePath(path) */
    public static void a(String path) {
        videoCachePath = path.endsWith("/") ? path : path + "/";
    }

    /** initialize(context): the app's cache folder until the app sets one */
    public static void a(Context context) {
        if (videoCachePath == null) {
            a(new File(context.getCacheDir(), "video").getPath());
        }
    }
}

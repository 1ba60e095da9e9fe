// Stand-in for the Yixia video SDK's FileUtils (short name of the app's shrunk copy).
package com.yixia.a.b;

import java.io.File;

public final class b_2 {

    private b_2() {
    }

    /** checkFile(file): it exists */
    public static boolean a(File file) {
        return file != null && file.exists();
    }

    /** deleteFile(file): a file, or a folder with all it holds */
    public static boolean b(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                b(child);
            }
        }
        return file.delete();
    }
}

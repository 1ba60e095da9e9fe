// Stand-in for the Yixia video SDK's StringUtils (short name of the app's shrunk copy).
package com.yixia.a.b;

public final class d {

    private d() {
    }

    /** isEmpty(text) */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}

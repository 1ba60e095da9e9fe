// Stand-in for the Yixia video SDK's UtilityAdapter, whose native filter parser the recorder uses;
// the stand-in recorder applies no filters, so there is nothing to set up or free.
package com.yixia.videoeditor.adapter;

public final class UtilityAdapter {

    private UtilityAdapter() {
    }

    /** initFilterParser() */
    public static void b() {
    }

    /** freeFilterParser() */
    public static void c() {
    }
}

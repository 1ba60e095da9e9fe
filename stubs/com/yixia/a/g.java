// Stand-in for the Yixia video recorder's OnEncodeListener (short name of the app's shrunk copy).
package com.yixia.a;

public interface g {

    /** onEncodeStart() */
    void f_();

    /** onEncodeComplete() */
    void g_();

    /** onEncodeError() */
    void h_();
}

// Stand-in for the Baidu location SDK's LocationClientOption (short name of the app's shrunk copy):
// the options the app sets on the client.
package com.baidu.location;

public class l {
    /** open GPS */
    public boolean c;
    /** scan span in ms */
    public int d;
    /** need address */
    public boolean m_2;
    /** need location describe */
    public boolean n;
    n mode;

    /** setLocationMode(mode) */
    public void a(n mode) {
        this.mode = mode;
    }
}

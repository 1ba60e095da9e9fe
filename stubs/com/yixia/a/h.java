// Stand-in for the Yixia video recorder's OnErrorListener (short name of the app's shrunk copy).
// The stand-in recorder has no device that can fail, so it calls nothing on it.
package com.yixia.a;

public interface h {
}

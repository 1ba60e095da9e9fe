// Stand-in for the Yixia video recorder's picture listener (short name of the app's shrunk copy):
// receives the frame the recorder captured.
package com.yixia.a;

import android.graphics.Bitmap;

public interface i {

    void a(Bitmap picture);
}

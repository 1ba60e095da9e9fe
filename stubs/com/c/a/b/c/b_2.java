// Stands for Universal Image Loader's CircleBitmapDisplayer under the short name of the app's
// shrunk copy.
package com.c.a.b.c;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class b_2 extends CircleBitmapDisplayer {
}

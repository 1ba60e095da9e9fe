// Stands for Universal Image Loader's ImageScaleType under the short name of the app's shrunk copy.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class e {
    /** ImageScaleType.EXACTLY */
    public static final ImageScaleType e = ImageScaleType.EXACTLY;

    private e() {
    }
}

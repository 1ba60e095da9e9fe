// Stands for Glide's DiskCacheStrategy under the short name of the app's shrunk copy.
package com.a.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class e {
    public static final DiskCacheStrategy RESULT = DiskCacheStrategy.RESULT;

    private e() {
    }
}

// Stands for Universal Image Loader's DisplayImageOptions.Builder under the short name of the app's
// shrunk copy; each short setter hands on to the served builder. The shrunk copy dropped the
// arguments the app always passed the same (true for the caches and EXIF).
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** showImageOnLoading(resId) */
    public e_2 a(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** showImageForEmptyUri(resId) */
    public e_2 b(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    /** showImageOnFail(resId) */
    public e_2 c(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    /** cacheInMemory(true) */
    public e_2 a() {
        builder.cacheInMemory(true);
        return this;
    }

    /** cacheOnDisk(true) */
    public e_2 b() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** considerExifParams(true) */
    public e_2 c() {
        builder.considerExifParams(true);
        return this;
    }

    /** imageScaleType(type) */
    public e_2 d(ImageScaleType type) {
        builder.imageScaleType(type);
        return this;
    }

    /** bitmapConfig(config) */
    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    /** displayer(displayer) */
    public e_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** build() */
    public d_2 d() {
        return new d_2(builder.build());
    }
}

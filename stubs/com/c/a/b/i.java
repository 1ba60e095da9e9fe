// Stands for Universal Image Loader's ImageLoaderConfiguration.Builder under the short name of the
// app's shrunk copy; each short setter hands on to the served builder. The shrunk copy dropped the
// arguments the app always passed the same; these are the library's suggested settings.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class i {
    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** threadPriority(Thread.NORM_PRIORITY - 2) */
    public i a() {
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory() */
    public i b() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** diskCacheFileNameGenerator(generator) */
    public i a(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** diskCacheSize(50 MiB) */
    public i c() {
        builder.diskCacheSize(50 * 1024 * 1024);
        return this;
    }

    /** diskCacheFileCount(100) */
    public i d() {
        builder.diskCacheFileCount(100);
        return this;
    }

    /** tasksProcessingOrder(type) */
    public i a(QueueProcessingType type) {
        builder.tasksProcessingOrder(type);
        return this;
    }

    /** build() */
    public g_2 e() {
        return new g_2(builder.build());
    }
}

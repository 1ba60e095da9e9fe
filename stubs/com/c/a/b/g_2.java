// Stands for Universal Image Loader's ImageLoaderConfiguration under the short name of the app's
// shrunk copy: carries the served configuration that i builds.
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {
    final ImageLoaderConfiguration configuration;

    g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}

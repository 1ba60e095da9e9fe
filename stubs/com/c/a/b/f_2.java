// Stands for Universal Image Loader's ImageLoader under the short name of the app's shrunk copy;
// each short method hands on to the served ImageLoader.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class f_2 {
    private static final f_2 instance = new f_2();
    final ImageLoader loader = ImageLoader.getInstance();

    private f_2() {
    }

    /** ImageLoader.getInstance() */
    public static f_2 a() {
        return instance;
    }

    /** init(configuration) */
    public void a(g_2 configuration) {
        loader.init(configuration.configuration);
    }

    /** displayImage(uri, view, options) */
    public void a(String uri, ImageView view, d_2 options) {
        loader.displayImage(uri, view, options.options);
    }
}

// Stands for Universal Image Loader's DisplayImageOptions under the short name of the app's shrunk
// copy: carries the served options that e_2 builds.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}

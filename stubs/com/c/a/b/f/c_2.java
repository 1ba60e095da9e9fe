// Stands for Universal Image Loader's PauseOnScrollListener under the short name of the app's
// shrunk copy: loading pauses while a list scrolls or flings.
package com.c.a.b.f;

import com.c.a.b.f_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class c_2 extends PauseOnScrollListener {

    public c_2(f_2 loader) {
        // f_2 always hands on to the served ImageLoader's one instance
        super(ImageLoader.getInstance(), true, true);
    }
}

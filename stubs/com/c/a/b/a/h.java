// Stands for Universal Image Loader's QueueProcessingType under the short name of the app's shrunk
// copy.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class h {
    /** QueueProcessingType.LIFO */
    public static final QueueProcessingType b = QueueProcessingType.LIFO;

    private h() {
    }
}

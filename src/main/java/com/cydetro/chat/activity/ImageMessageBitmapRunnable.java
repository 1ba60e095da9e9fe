package com.cydetro.chat.activity;

import android.graphics.Bitmap;

/**
 * Class which passes the bitmap to the image message browser (runnable).
 */
final class ImageMessageBitmapRunnable implements Runnable {

    /** Base data. */
    final ImageMessageBrowserActivity activity;
    
    /** Base data. */
    final Bitmap bitmap;
    
    /**
     * The constructor.
     * @param activity The image message browser activity.
     * @param bitmap Bitmap.
     */
    ImageMessageBitmapRunnable(final ImageMessageBrowserActivity activity, final Bitmap bitmap) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Passes the bitmap captured at construction to the message browser's static saveImage.
        // The bitmap is not checked for null here.
        ImageMessageBrowserActivity.saveImage(activity, bitmap);
    }
    
}

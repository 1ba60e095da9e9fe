package com.cydetro.chat.activity;

import android.graphics.Bitmap;

/**
 * Class which passes the bitmap to the image browser (runnable).
 */
final class ImageBrowserBitmapRunnable implements Runnable {

    /** Base data. */
    final ImageBrowserActivity activity;
    
    /** Base data. */
    final Bitmap bitmap;
    
    /**
     * The constructor.
     * @param activity The image browser activity.
     * @param bitmap Bitmap.
     */
    ImageBrowserBitmapRunnable(final ImageBrowserActivity activity, final Bitmap bitmap) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Hands the bitmap captured at construction to the activity's static saveImage. The bitmap
        // is not checked for null here.
        ImageBrowserActivity.saveImage(activity, bitmap);
    }
    
}

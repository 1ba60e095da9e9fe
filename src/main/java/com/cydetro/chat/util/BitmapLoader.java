package com.cydetro.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture file for editing, halved as often as needed so its longer side is at most
 * MAX_SIDE pixels (a camera photo would not fit in memory at full size).
 */
public final class BitmapLoader {

    static final int MAX_SIDE = 1280;

    private BitmapLoader() {
    }

    /** The picture at path, or null if it can't be read as an image. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The power of two that brings the longer side to MAX_SIDE or below: 4000x3000 gives 4. */
    static int sampleSize(int width, int height) {
        int sample = 1;
        int longer = Math.max(width, height);
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}

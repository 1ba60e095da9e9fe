// Stands for the image loader the app calls under this name: with(context) hands out the served
// Picasso, whose load/tag/placeholder/error/into the callers use as they are.
package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ImageRequestBuilder {

    private ImageRequestBuilder() {
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}

/*
 * Caches the banner image view, so a recycled page view skips repeated findViewById lookups.
 */
package com.cydetro.chat.view.BannerPackage;

import android.view.View;
import android.widget.ImageView;

import com.cydetro.chat.R;

final class BannerViewHolder {
    ImageView imageView;

    public BannerViewHolder(View view) {
        this.imageView = (ImageView)view.findViewById(R.id.item_banner_image);
    }
}

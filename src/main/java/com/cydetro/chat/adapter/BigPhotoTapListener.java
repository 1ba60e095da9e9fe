/*
 * Closes the Activity that owns the adapter when the large photo is tapped, so the adapter's
 * context must be an Activity.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;

import com.cydetro.chat.view.photoview.PhotoTapCallback;

final class BigPhotoTapListener implements PhotoTapCallback {
    final BigPhotoPagerAdapter2 adapter;

    BigPhotoTapListener(BigPhotoPagerAdapter2 adp){
        adapter = adp;
    }

    @Override
    public void onTap() {
        ((Activity)adapter.context).finish();
    }
}

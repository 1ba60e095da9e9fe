/*
 * Completes the snap preview once an image is compressed. It appends both the original and the
 * small image path to selectedPaths and puts that list into the intent as snapThumbnailList. The
 * activity then returns RESULT_OK with the intent and finishes.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;

import com.cydetro.chat.util.CompressCallback;

import java.util.ArrayList;

final class SnapPreviewUploadCallback extends CompressCallback {
    final SnapMessagePreviewActivity activity;
    final Intent intent;

    SnapPreviewUploadCallback(SnapMessagePreviewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onCompressed(String originImagePath, String smallImagePath) {
        this.activity.selectedPaths.add(originImagePath);
        this.activity.selectedPaths.add(smallImagePath);
        // The cast needs selectedPaths to be an ArrayList at runtime; any other list type throws
        // ClassCastException.
        this.intent.putStringArrayListExtra("snapThumbnailList", (ArrayList<String>) this.activity.selectedPaths);
        if (this.activity.secs != null) {
            this.intent.putExtra("snap_seconds", this.activity.secs);
        }
        this.activity.setResult(Activity.RESULT_OK, this.intent);
        this.activity.finish();
    }
}

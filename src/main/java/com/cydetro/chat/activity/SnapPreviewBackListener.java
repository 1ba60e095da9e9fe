/*
 * Top-bar back action on the snap preview screen. All of its behaviour lives in the activity's
 * back method.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SnapPreviewBackListener implements TopBarCallback {
    final SnapMessagePreviewActivity activity;

    SnapPreviewBackListener(SnapMessagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.back();
    }
}

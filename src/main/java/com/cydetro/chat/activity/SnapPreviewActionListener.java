/*
 * Top-bar action on the snap preview screen that hands all of its work to the activity's
 * processImages method.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SnapPreviewActionListener implements TopBarCallback {
    final SnapMessagePreviewActivity activity;

    SnapPreviewActionListener(SnapMessagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.processImages();
    }
}

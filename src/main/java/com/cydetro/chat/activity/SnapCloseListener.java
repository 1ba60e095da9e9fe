/*
 * Top-bar action on the snap image viewer. It sets result code 20 on the viewer, then opens its
 * delete dialog.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SnapCloseListener implements TopBarCallback {
    final SnapImageMessageViewActivity activity;

    SnapCloseListener(SnapImageMessageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.setResult(20);
        this.activity.showDeleteDialog();
    }
}

/*
 * Top-bar action callback that finishes the sticker detail activity it was created for whenever
 * the action fires.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.view.TopBarCallback;

final class StickerDetailBackListener implements TopBarCallback {
    final StickerDetailActivity activity;

    StickerDetailBackListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}

/*
 * Top bar callback that closes the sticker sort screen by finishing its activity when the bar's
 * action fires.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.view.TopBarCallback;

final class StickerSortCloseListener implements TopBarCallback {
    final MyStickerSortActivty activity;

    StickerSortCloseListener(MyStickerSortActivty myStickerSortActivty) {
        this.activity = myStickerSortActivty;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}

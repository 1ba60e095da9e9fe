package com.cydetro.chat.activity.message;

import com.cydetro.chat.view.ActionPairCallback;

/**
 * While a finger is on the sticker pager, the swipe-back layout leaves its touches alone.
 */
final class BaseMessageActivityCallback implements ActionPairCallback {
    final BaseMessageActivity activity;

    BaseMessageActivityCallback(BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        this.activity.setInterceptDisabled(true);
    }

    @Override
    public final void onClose() {
        this.activity.setInterceptDisabled(false);
    }
}

package com.cydetro.chat.activity.message;

import com.cydetro.chat.view.ActionPairCallback;

/**
 * Passes the panel's open and close events on as setPanelOpen(true) and setPanelOpen(false).
 */
final class BaseMessageActivityCallback implements ActionPairCallback {
    final BaseMessageActivity activity;

    BaseMessageActivityCallback(BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        this.activity.setPanelOpen(true);
    }

    @Override
    public final void onClose() {
        this.activity.setPanelOpen(false);
    }
}

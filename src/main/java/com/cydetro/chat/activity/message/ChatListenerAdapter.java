/*
 * Passes index changes from an index-selection callback to the host activity's sticker page
 * indicator, so the indicator follows the selected page.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.adapter.OnIndexSelectedListener;

final class ChatListenerAdapter implements OnIndexSelectedListener {
    final BaseMessageActivity activity;

    ChatListenerAdapter(BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(final int index) {
        // The indicator may not exist yet, and then the change is ignored.
        if ((this.activity.stickerPageIndicator != null)) {
            this.activity.stickerPageIndicator.setCurrentPage(index);
        }
    }
}

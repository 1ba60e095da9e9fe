/*
 * Click listener for a message row that ignores the clicked view and simply asks the binder's
 * adapter to refresh.
 */
package com.cydetro.chat.activity.message;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MessageItemBinder owner;

    CloseClickListener(MessageItemBinder messageItemBinder) {
        this.owner = messageItemBinder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.messageAdapter.refresh();
    }
}

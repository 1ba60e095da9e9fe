/*
 * Click listener that sends the row binder's current message record to the adapter's message-click
 * callback, whichever view was clicked.
 */
package com.cydetro.chat.activity.message;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
    final MessageItemBinder owner;

    LocationClickListener(MessageItemBinder messageItemBinder) {
        this.owner = messageItemBinder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.messageAdapter.onMessageClick(this.owner.message);
    }
}

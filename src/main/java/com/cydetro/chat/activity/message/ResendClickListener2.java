/*
 * Click listener that hands the content string of the row binder's current message to the
 * adapter's content-click callback, regardless of the clicked view.
 */
package com.cydetro.chat.activity.message;

import android.view.View;

final class ResendClickListener2 implements View.OnClickListener {
    final MessageItemBinder owner;

    ResendClickListener2(MessageItemBinder messageItemBinder) {
        this.owner = messageItemBinder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.messageAdapter.onContentClick(this.owner.message.getContent());
    }
}

/*
 * Chat list row for text messages. It has no extra binding, and it shows either decorated sender
 * text or the plain message text in the system text view.
 */
package com.cydetro.chat.activity.message;

import android.content.Context;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.entity.MessageRecord;

public final class TextMessageHolder extends MessageItemBinder {
    public TextMessageHolder(final MessageRecord data, final Context context, final int index) {
        super(data, context, index);
    }

    @Override
    protected final void bindData() {
    }

    @Override
    protected final void updateContent() {
        String text = message.getExtra();
        String senderName = message.getSenderName();
        boolean isDecorated = false;
        // Decoration applies only to a non-null sender name that is neither empty nor "{}". In
        // that case the message text itself is not shown.
        if ((senderName != null) && (!senderName.equals("")) && (!senderName.equals("{}"))) {
            isDecorated = true;
        }
        if (isDecorated) {
            AppUtils.setDecoratedText(sentSystemHolder.getTextView(), senderName, context);
        } else {
            sentSystemHolder.getTextView().setText(text);
        }
    }
}

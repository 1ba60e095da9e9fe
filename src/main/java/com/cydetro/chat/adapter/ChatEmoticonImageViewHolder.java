/*
 * Adds an emoticon text view to ChatImageViewHolder's image-row fields, so one holder carries both
 * a picture and emoticon text; setTextView stores the view and getTextView returns it.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.EmoticonsTextView;

public final class ChatEmoticonImageViewHolder extends ChatImageViewHolder {
    
    final MessageListAdapter owner;

    public ChatEmoticonImageViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }
    
    private EmoticonsTextView textView;

    /**
     * @return the textView
     */
    public EmoticonsTextView getTextView() {
        return textView;
    }

    /**
     * @param textView the textView to set
     */
    public void setTextView(EmoticonsTextView textView) {
        this.textView = textView;
    }

}

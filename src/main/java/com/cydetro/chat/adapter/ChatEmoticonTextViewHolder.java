/*
 * Adds an emoticon text view to ChatBubbleViewHolder's bubble row fields; setTextView stores it
 * and getTextView returns it.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.EmoticonsTextView;

public final class ChatEmoticonTextViewHolder extends ChatBubbleViewHolder {
    
    /**
     * Hides the superclasses' owner fields; each one is set to the same adapter.
     */
    final MessageListAdapter owner;

    public ChatEmoticonTextViewHolder(MessageListAdapter adapter) {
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

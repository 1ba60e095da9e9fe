/*
 * Adds a picture view to ChatBubbleViewHolder's bubble row fields; setBubbleImage stores it, and
 * getBubbleImage and getImageView both return that one view.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.BubbleImageView;

public final class ChatBubbleImageViewHolder extends ChatBubbleViewHolder {
    
    /**
     * Hides the superclasses' owner fields; every level is set to the same adapter.
     */
    final MessageListAdapter owner;

    public ChatBubbleImageViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }
    
    private BubbleImageView bubbleImage;

    /**
     * @return the bubbleImage
     */
    public BubbleImageView getBubbleImage() {
        return bubbleImage;
    }

    /**
     * @param bubbleImage the bubbleImage to set
     */
    public void setBubbleImage(BubbleImageView bubbleImage) {
        this.bubbleImage = bubbleImage;
    }

    /** The message's picture. */
    public BubbleImageView getImageView() {
        return bubbleImage;
    }
}

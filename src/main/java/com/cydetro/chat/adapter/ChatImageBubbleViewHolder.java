/*
 * Adds a bubble-shaped picture view to ChatImageViewHolder's image-row fields and makes it the
 * holder's image view.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.BubbleImageView;

public final class ChatImageBubbleViewHolder extends ChatImageViewHolder {
    
    final MessageListAdapter owner;

    public ChatImageBubbleViewHolder(MessageListAdapter adapter) {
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
    @Override
    public BubbleImageView getImageView() {
        // Overrides the inherited getter with the narrower BubbleImageView type; a view given to
        // setImageView is not returned here, only the one from setBubbleImage.
        return bubbleImage;
    }
}

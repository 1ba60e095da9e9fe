/*
 * Adds a GIF view to ChatBubbleViewHolder's bubble row fields; setGifImage stores it, and
 * getGifImage and getImageView both return it typed as ImageView.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ChatGifViewHolder extends ChatBubbleViewHolder {
    
    final MessageListAdapter owner;

    public ChatGifViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

    /**
     * Typed as GifImageView on the way in and handed out as a plain ImageView.
     */
    private GifImageView gifImage;

    /**
     * @return the gifImage
     */
    public ImageView getGifImage() {
        return gifImage;
    }

    /**
     * @param gifImage
     *            the gifImage to set
     */
    public void setGifImage(GifImageView gifImage) {
        this.gifImage = gifImage;
    }

    /** The sticker. */
    public ImageView getImageView() {
        return gifImage;
    }
}

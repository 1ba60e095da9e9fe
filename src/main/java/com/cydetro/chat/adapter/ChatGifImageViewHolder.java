/*
 * Adds a GIF view to ChatImageViewHolder's image-row fields and makes it the holder's image view.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ChatGifImageViewHolder extends ChatImageViewHolder {
    
    final MessageListAdapter owner;

    public ChatGifImageViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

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
    @Override
    public ImageView getImageView() {
        // Overrides the inherited getter, so a view given to setImageView is not what getImageView
        // returns here; only setGifImage decides it.
        return gifImage;
    }
}

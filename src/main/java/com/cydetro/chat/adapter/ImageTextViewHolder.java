/*
 * Extends the bubble row holder with two separate picture-and-text pairs: avatar3 and nameText3
 * with plain getters, and cardIcon and cardIconText read through getAvatarView and getNameView.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.RoundCornerImageView;

public final class ImageTextViewHolder extends ChatBubbleViewHolder {

    final MessageListAdapter owner;
    
    public ImageTextViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

    private RoundCornerImageView avatar3;
    private TextView             nameText3;

    /**
     * @return the avatar3
     */
    public RoundCornerImageView getAvatar3() {
        return avatar3;
    }

    /**
     * @param avatar3 the avatar3 to set
     */
    public void setAvatar3(RoundCornerImageView avatar3) {
        this.avatar3 = avatar3;
    }

    /**
     * @param nameText3 the nameText3 to set
     */
    public void setNameText3(TextView nameText3) {
        this.nameText3 = nameText3;
    }

    /**
     * @return the nameText3
     */
    public TextView getNameText3() {
        return nameText3;
    }

    private RoundCornerImageView cardIcon;
    private TextView cardIconText;

    public void setCardIcon(RoundCornerImageView cardIcon) {
        this.cardIcon = cardIcon;
    }

    /** The card's picture. */
    @Override
    public RoundCornerImageView getAvatarView() {
        // Overrides BaseChatViewHolder's getter with a narrower type, so here getAvatarView
        // returns the card icon, not the view given to setStatusFailedIcon.
        return cardIcon;
    }

    public void setCardIconText(TextView cardIconText) {
        this.cardIconText = cardIconText;
    }

    public TextView getNameView() {
        // Returns the view from setCardIconText; nameText3 is a separate field.
        return cardIconText;
    }
}

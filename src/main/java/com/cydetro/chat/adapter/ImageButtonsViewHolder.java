/*
 * Extends the bubble row holder with two groups of card views. The first group is avatar2,
 * nameText2, button1 and button2, with plain getters. The second is cardIcon, cardIconText,
 * detailButton and agreeButton, read through getAvatarView, getNameView, getDetailView and
 * getAgreeView. The groups are separate fields, and setting one never fills the other.
 */
package com.cydetro.chat.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.cydetro.chat.view.RoundCornerImageView;

public final class ImageButtonsViewHolder extends ChatBubbleViewHolder {

    final MessageListAdapter owner;
    
    public ImageButtonsViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

    /**
     * Each stays null until its setter is called; the constructor fills none of them.
     */
    private RoundCornerImageView avatar2;
    private TextView              nameText2;
    private Button                button1;
    private Button                button2;

    public RoundCornerImageView getAvatar2() {
        return avatar2;
    }

    /**
     * @param button1 the button1 to set
     */
    public void setButton1(Button button1) {
        this.button1 = button1;
    }

    /**
     * @param nameText the nameText to set
     */
    public void setNameText2(TextView nameText) {
        this.nameText2 = nameText;
    }

    /**
     * @param avatar the avatar to set
     */
    public void setAvatar2(RoundCornerImageView avatar) {
        this.avatar2 = avatar;
    }

    /**
     * @return the nameText
     */
    public TextView getNameText2() {
        return nameText2;
    }

    /**
     * @param tag the button2 to set
     */
    public void setButton2(Button tag) {
        this.button2 = tag;
    }

    /**
     * @return the button1
     */
    public Button getButton1() {
        return button1;
    }

    /**
     * @return the button2
     */
    public Button getButton2() {
        return button2;
    }

    private RoundCornerImageView cardIcon;
    private TextView cardIconText;

    public void setCardIcon(RoundCornerImageView cardIcon) {
        this.cardIcon = cardIcon;
    }

    /** The card's picture. */
    @Override
    public RoundCornerImageView getAvatarView() {
        // Overrides BaseChatViewHolder's getter with a narrower type, so on this holder
        // getAvatarView returns the card icon rather than the view given to setStatusFailedIcon.
        return cardIcon;
    }

    public void setCardIconText(TextView cardIconText) {
        this.cardIconText = cardIconText;
    }

    /**
     * Returns the card text from setCardIconText, not nameText2.
     */
    public TextView getNameView() {
        return cardIconText;
    }

    private Button detailButton;
    private Button agreeButton;

    public void setDetailButton(Button detailButton) {
        this.detailButton = detailButton;
    }

    /**
     * Returns the view from setDetailButton; button1 and button2 are not consulted.
     */
    public Button getDetailView() {
        return detailButton;
    }

    public void setAgreeButton(Button agreeButton) {
        this.agreeButton = agreeButton;
    }

    public Button getAgreeView() {
        return agreeButton;
    }
}

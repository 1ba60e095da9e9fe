package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

/**
 * Fields shared by every chat message holder except ChatLocationHolder. It is a plain object, not
 * a RecyclerView.ViewHolder, and all views come in through setters.
 */
public abstract class BaseChatViewHolder {

    final MessageListAdapter owner;
    
    public BaseChatViewHolder(MessageListAdapter adapter) {
        this.owner = adapter;
    }
    
    /**
     * Position this holder was last bound to. Whoever binds the holder must set it; until then it
     * is 0.
     */
    private int                 position;
    private TalentRoundImageView         avatar;
    private LinearLayout        contentLayout;
    private TextView            nameText;
    private TextView            messageText;
    private TextView            timeText;
    private RelativeLayout      statusLayout;

    /**
     * @param position
     *            the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param avatar
     *            the avatar to set
     */
    public void setAvatar(TalentRoundImageView avatar) {
        this.avatar = avatar;
    }

    /**
     * @param contentLayout
     *            the contentLayout to set
     */
    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    /**
     * @param nameText
     *            the nameText to set
     */
    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }

    /**
     * @param messageText
     *            the messageText to set
     */
    public void setMessageText(TextView messageText) {
        this.messageText = messageText;
    }

    /**
     * @param timeText
     *            the timeText to set
     */
    public void setTimeText(TextView timeText) {
        this.timeText = timeText;
    }

    /**
     * @param center
     *            the statusLayout to set
     */
    public void setStatusLayout(RelativeLayout center) {
        this.statusLayout = center;
    }

    /**
     * @return the statusLayout
     */
    public RelativeLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return the avatar
     */
    public TalentRoundImageView getAvatar() {
        return avatar;
    }

    /**
     * @return the contentLayout
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * @return the nameText
     */
    public TextView getNameText() {
        return nameText;
    }

    /**
     * @return the messageText
     */
    public TextView getMessageText() {
        return messageText;
    }

    /**
     * @return the timeText
     */
    public TextView getTimeText() {
        return timeText;
    }

    /*
     * The row-template views as MessageListAdapter sets them and as the message binders read them:
     * each read name is noted beside the field it gives.
     */
    private int bubbleBackground;
    /** The LinearLayout side of the row, holding the avatar; read as getContentView. */
    private View contentView;
    /** The RelativeLayout side of the row. */
    private RelativeLayout sideContainer;
    /** Holds the message's own layout; read as getBubbleView and getMessageContainer. */
    private LinearLayout messageContainer;
    private RelativeLayout nicknameLayout;
    private TextView nicknameText;
    private TextView nicknameLocationText;
    private TextView groupTimeText;
    private LinearLayout timestampLayout;
    private TextView timestampText;
    private RelativeLayout newMessageLayout;
    private ImageView statusFailedIcon;
    private RelativeLayout statusTimeLayout;
    private View leftMarginView;
    private TextView unreadRedCircle;
    private RelativeLayout voiceContentLayout;
    private TextView voiceTimeText;
    private ImageView voiceImage;

    public void setBubbleBackground(int resId) {
        this.bubbleBackground = resId;
    }

    public int getBubbleBackground() {
        return bubbleBackground;
    }

    public void setLeftContainer(LinearLayout container) {
        this.contentView = container;
    }

    public void setLeftContainer(RelativeLayout container) {
        this.sideContainer = container;
    }

    public void setRightContainer(LinearLayout container) {
        this.contentView = container;
    }

    public void setRightContainer(RelativeLayout container) {
        this.sideContainer = container;
    }

    public View getContentView() {
        return contentView;
    }

    public void setMessageContainer(LinearLayout messageContainer) {
        this.messageContainer = messageContainer;
    }

    public LinearLayout getMessageContainer() {
        return messageContainer;
    }

    public LinearLayout getBubbleView() {
        return messageContainer;
    }

    public void setNicknameLayout(RelativeLayout nicknameLayout) {
        this.nicknameLayout = nicknameLayout;
    }

    public RelativeLayout getSenderLayout() {
        return nicknameLayout;
    }

    public void setNicknameText(TextView nicknameText) {
        this.nicknameText = nicknameText;
    }

    public TextView getSenderNameText() {
        return nicknameText;
    }

    public void setNicknameLocationText(TextView nicknameLocationText) {
        this.nicknameLocationText = nicknameLocationText;
    }

    public TextView getSenderContentText() {
        return nicknameLocationText;
    }

    public void setGroupTimeText(TextView groupTimeText) {
        this.groupTimeText = groupTimeText;
    }

    public TextView getTimeLabel() {
        return groupTimeText;
    }

    /** The row's date label; the binders show or hide it as getContentLayout, its text as getNameText. */
    public void setTimestampLayout(LinearLayout timestampLayout) {
        this.timestampLayout = timestampLayout;
        setContentLayout(timestampLayout);
    }

    public void setTimestampText(TextView timestampText) {
        this.timestampText = timestampText;
        setNameText(timestampText);
    }

    public void setNewMessageLayout(RelativeLayout newMessageLayout) {
        this.newMessageLayout = newMessageLayout;
    }

    public RelativeLayout getHighlightView() {
        return newMessageLayout;
    }

    /** Shown for a message that failed to send; read as getAvatarView. */
    public void setStatusFailedIcon(ImageView statusFailedIcon) {
        this.statusFailedIcon = statusFailedIcon;
    }

    public ImageView getAvatarView() {
        return statusFailedIcon;
    }

    public void setStatusTimeLayout(RelativeLayout statusTimeLayout) {
        this.statusTimeLayout = statusTimeLayout;
    }

    public void setLeftMarginView(View leftMarginView) {
        this.leftMarginView = leftMarginView;
    }

    public void setUnreadRedCircle(TextView unreadRedCircle) {
        this.unreadRedCircle = unreadRedCircle;
    }

    public TextView getUnreadIndicator() {
        return unreadRedCircle;
    }

    public TextView getUnreadView() {
        return unreadRedCircle;
    }

    public TextView getStatusView() {
        return unreadRedCircle;
    }

    public void setVoiceContentLayout(RelativeLayout voiceContentLayout) {
        this.voiceContentLayout = voiceContentLayout;
    }

    public RelativeLayout getRoot() {
        return voiceContentLayout;
    }

    public void setVoiceTimeText(TextView voiceTimeText) {
        this.voiceTimeText = voiceTimeText;
    }

    public TextView getDurationView() {
        return voiceTimeText;
    }

    public void setVoiceImage(ImageView voiceImage) {
        this.voiceImage = voiceImage;
    }

    public ImageView getVoiceIcon() {
        return voiceImage;
    }
}

package com.cydetro.chat.adapter;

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

}

package com.cydetro.chat.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Adds top, bottom, content and footer layouts plus time and status text to the base holder's
 * fields.
 */
public abstract class ChatBubbleViewHolder extends BaseChatViewHolder {

    final MessageListAdapter owner;
    
    public ChatBubbleViewHolder(MessageListAdapter parent) {
        super(parent);
        this.owner = parent;
    }
    
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * Reached through setBubbleLayout and getBubbleLayout (the adapter's message container); kept
     * apart from the base class's LinearLayout contentLayout.
     */
    private LinearLayout contentLayout;
    private RelativeLayout footerLayout;
    /**
     * Kept apart from BaseChatViewHolder's timeText: setClockText and getClockText use this field,
     * while setTimeText and getTimeText use the base one.
     */
    private TextView timeText;
    private TextView statusText;

    /**
     * @param topLayout the topLayout to set
     */
    public void setTopLayout(LinearLayout topLayout) {
        this.topLayout = topLayout;
    }

    /**
     * @param bottomLayout the bottomLayout to set
     */
    public void setBottomLayout(LinearLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    /**
     * @param clockText the clockText to set
     */
    public void setClockText(TextView clockText) {
        this.timeText = clockText;
    }

    /**
     * @param statusText the statusText to set
     */
    public void setStatusText(TextView statusText) {
        this.statusText = statusText;
    }

    /**
     * @param contentLayout the bubbleLayout to set
     */
    public void setBubbleLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    /**
     * @return the topLayout
     */
    public LinearLayout getTopLayout() {
        return topLayout;
    }

    /**
     * @param footerLayout the footerLayout to set
     */
    public void setFooterLayout(RelativeLayout footerLayout) {
        this.footerLayout = footerLayout;
    }

    /**
     * @return the bubbleLayout
     */
    public LinearLayout getBubbleLayout() {
        return contentLayout;
    }

    /**
     * @return the bottomLayout
     */
    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    /**
     * @return the footerLayout
     */
    public RelativeLayout getFooterLayout() {
        return footerLayout;
    }

    /**
     * @return the clockText
     */
    public TextView getClockText() {
        return timeText;
    }

    /**
     * @return the statusText
     */
    public TextView getStatusText() {
        return statusText;
    }

    @Override
    public void setMessageContainer(LinearLayout messageContainer) {
        super.setMessageContainer(messageContainer);
        setBubbleLayout(messageContainer);
    }
}

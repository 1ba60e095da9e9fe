package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder for a location message. It extends no base class, so it has no avatar, time, status
 * or position fields.
 */
public final class ChatLocationHolder {
    
    final MessageListAdapter owner;
    
    public ChatLocationHolder(MessageListAdapter adapter) {
        this.owner = adapter;
    }

    /**
     * @return the nameText
     */
    public TextView getNameText() {
        return nameText;
    }

    /**
     * @param layout the layout to set
     */
    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    /**
     * @param nameText the nameText to set
     */
    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }

    /**
     * @return the layout
     */
    public RelativeLayout getLayout() {
        return layout;
    }

    private RelativeLayout layout;
    private TextView nameText;

    /*
     * The notice row, as MessageListAdapter sets it and the binders read it.
     */
    private RelativeLayout noticeLayout;
    private TextView noticeText;

    public void setNoticeLayout(RelativeLayout noticeLayout) {
        this.noticeLayout = noticeLayout;
    }

    public RelativeLayout getSystemLayout() {
        return noticeLayout;
    }

    public void setNoticeText(TextView noticeText) {
        this.noticeText = noticeText;
    }

    public TextView getTextView() {
        return noticeText;
    }
}

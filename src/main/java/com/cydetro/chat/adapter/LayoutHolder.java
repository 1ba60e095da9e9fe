package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.TalentImageView;

/**
 * Chat bubble holder with extra slots for header, body, footer, reaction, reply and menu views.
 * The slots are filled through setters after inflation.
 */
public final class LayoutHolder extends ChatBubbleViewHolder {
    private RelativeLayout headerLayout, actionLayout, bodyLayout, footerLayout2;
    private TextView titleText, subtitleText, countText, timeText2;
    private TalentImageView photoView;

    private RelativeLayout reactionLayout;
    private RelativeLayout replyLayout;
    private RelativeLayout menuLayout;

    /**
     * Kept alongside the reference that was passed to the superclass constructor.
     */
    final MessageListAdapter owner;

    public LayoutHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

    /**
     * Every getter returns null until its matching setter has been called.
     */
    public final RelativeLayout getBodyLayout() {
        return this.bodyLayout;
    }

    public final void setHeaderLayout(RelativeLayout relativeLayout) {
        this.headerLayout = relativeLayout;
    }

    public final void setTitleText(TextView textView) {
        this.titleText = textView;
    }

    public final void setPhotoView(TalentImageView talentImageView) {
        this.photoView = talentImageView;
    }

    public final TalentImageView getPhotoView() {
        return this.photoView;
    }

    public final void setBodyLayout(RelativeLayout relativeLayout) {
        this.bodyLayout = relativeLayout;
    }

    public final void setSubtitleText(TextView textView) {
        this.subtitleText = textView;
    }

    public final RelativeLayout getFooterLayout2() {
        return this.footerLayout2;
    }

    public final void setFooterLayout2(RelativeLayout relativeLayout) {
        this.footerLayout2 = relativeLayout;
    }

    public final void setTimeText2(TextView textView) {
        this.timeText2 = textView;
    }

    public final TextView getTimeText2() {
        return this.timeText2;
    }

    public final void setActionLayout(RelativeLayout relativeLayout) {
        this.actionLayout = relativeLayout;
    }

    public final void setCountText(TextView textView) {
        this.countText = textView;
    }

    /**
     * The reply, reaction and menu layouts are plain references. This holder never changes their
     * visibility or listeners.
     */
    public final RelativeLayout getReplyLayout() {
        return this.replyLayout;
    }

    public final void setReplyLayout(RelativeLayout relativeLayout) {
        this.replyLayout = relativeLayout;
    }

    public final TextView getCountText() {
        return this.countText;
    }

    public final void setReactionLayout(RelativeLayout relativeLayout) {
        this.reactionLayout = relativeLayout;
    }

    public final RelativeLayout getReactionLayout() {
        return this.reactionLayout;
    }

    public final void setMenuLayout(RelativeLayout relativeLayout) {
        this.menuLayout = relativeLayout;
    }

    public final RelativeLayout getMenuLayout() {
        return this.menuLayout;
    }
}

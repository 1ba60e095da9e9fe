/*
 * Extends ChatBubbleViewHolder with plain references to the views of a message row, including an
 * article card, which MessageListAdapter assigns through the setters and callers read back through
 * the getters. Each field stays null until its setter runs, and no setter checks its argument.
 * Several getters return a field under a different name, and three methods pass straight through
 * to the base class's sender layout and bubble background accessors.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.TalentImageView;

public final class LayoutHolder extends ChatBubbleViewHolder {
    private RelativeLayout headerLayout, actionLayout, bodyLayout, footerLayout2;
    private TextView titleText, subtitleText, countText, timeText2;
    private TalentImageView photoView;

    private RelativeLayout reactionLayout;
    private RelativeLayout replyLayout;
    private RelativeLayout menuLayout;

    /**
     * The adapter handed to the base constructor, also kept in this class's own field.
     */
    final MessageListAdapter owner;

    public LayoutHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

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

    /*
     * The article card's views, as MessageListAdapter sets them and ArticleMessageView reads them.
     */
    private RelativeLayout articleTitleLayout, articleImageLayout, articleSummaryLayout, articleDetailLayout;
    /**
     * articleRootLayout is read back through getMessageLayout and summaryBgLayout through
     * getArticleContainer, while articleLayout has its own getArticleLayout.
     */
    private RelativeLayout articleLayout, articleRootLayout, summaryBgLayout;
    private TextView articleTitle, articleTime, articleSummary, detailText;
    private TalentImageView articleImage;

    public void setArticleTitleLayout(RelativeLayout layout) {
        this.articleTitleLayout = layout;
    }

    public void setArticleTitle(TextView textView) {
        this.articleTitle = textView;
    }

    public void setArticleTime(TextView textView) {
        this.articleTime = textView;
    }

    public void setArticleImageLayout(RelativeLayout layout) {
        this.articleImageLayout = layout;
    }

    /**
     * Returns the layout stored by setArticleImageLayout, or null until that call.
     */
    public RelativeLayout getImageLayout() {
        return articleImageLayout;
    }

    public void setArticleImage(TalentImageView image) {
        this.articleImage = image;
    }

    /** The article's picture. */
    public TalentImageView getImageView() {
        return articleImage;
    }

    public void setArticleSummaryLayout(RelativeLayout layout) {
        this.articleSummaryLayout = layout;
    }

    public RelativeLayout getSummaryLayout() {
        return articleSummaryLayout;
    }

    public void setArticleSummary(TextView textView) {
        this.articleSummary = textView;
    }

    public TextView getSummaryView() {
        return articleSummary;
    }

    public void setDetailText(TextView textView) {
        this.detailText = textView;
    }

    /**
     * Returns the TextView stored by setDetailText.
     */
    public TextView getButtonView() {
        return detailText;
    }

    public void setArticleDetailLayout(RelativeLayout layout) {
        this.articleDetailLayout = layout;
    }

    public void setArticleLayout(RelativeLayout layout) {
        this.articleLayout = layout;
    }

    public RelativeLayout getArticleLayout() {
        return articleLayout;
    }

    public void setArticleRootLayout(RelativeLayout layout) {
        this.articleRootLayout = layout;
    }

    /**
     * Returns the layout stored by setArticleRootLayout.
     */
    public RelativeLayout getMessageLayout() {
        return articleRootLayout;
    }

    public void setSummaryBgLayout(RelativeLayout layout) {
        this.summaryBgLayout = layout;
    }

    /**
     * Returns the layout stored by setSummaryBgLayout, not the one from setArticleLayout.
     */
    public RelativeLayout getArticleContainer() {
        return summaryBgLayout;
    }

    /**
     * Passes through to the base class's getSenderLayout, so the result is whatever that class
     * holds.
     */
    public RelativeLayout getSenderView() {
        return getSenderLayout();
    }

    /**
     * Forwards the resource id to the base class's setBubbleBackground; getBubbleResource likewise
     * forwards to getBubbleBackground.
     */
    public void setBubbleResource(int resId) {
        setBubbleBackground(resId);
    }

    public int getBubbleResource() {
        return getBubbleBackground();
    }
}

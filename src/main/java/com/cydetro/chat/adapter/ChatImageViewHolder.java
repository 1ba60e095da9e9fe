package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Base for image-style messages, holding left and right side layouts, a status icon and the image
 * view. Every field starts null and is filled by its setter, so set each view before its getter is
 * used.
 */
public abstract class ChatImageViewHolder extends BaseChatViewHolder {

    final MessageListAdapter owner;

    public ChatImageViewHolder(MessageListAdapter adapter) {
        super(adapter);
        this.owner = adapter;
    }

    private View rootView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    /**
     * An ImageView status marker, set apart from the base class's statusLayout.
     */
    private ImageView statusIcon;
    private RelativeLayout contentPanel;
    private LinearLayout bubbleLayout;
    private ImageView imageView;// image shows in this view

    /**
     * @param rootView
     *            the rootView to set
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * @param leftLayout
     *            the leftLayout to set
     */
    public void setLeftLayout(LinearLayout leftLayout) {
        this.leftLayout = leftLayout;
    }

    /**
     * @param imageView
     *            the imageView to set
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * @param rightLayout
     *            the rightLayout to set
     */
    public void setRightLayout(LinearLayout rightLayout) {
        this.rightLayout = rightLayout;
    }

    /**
     * @param bubbleLayout
     *            the bubbleLayout to set
     */
    public void setBubbleLayout(LinearLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
    }

    /**
     * @param statusIcon
     *            the statusIcon to set
     */
    public void setStatusIcon(ImageView statusIcon) {
        this.statusIcon = statusIcon;
    }

    /**
     * @param contentPanel
     *            the contentPanel to set
     */
    public void setContentPanel(RelativeLayout contentPanel) {
        this.contentPanel = contentPanel;
    }

    /**
     * @return the leftLayout
     */
    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    /**
     * @return the rightLayout
     */
    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * @return the imageView
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * @return the statusIcon
     */
    public ImageView getStatusIcon() {
        return statusIcon;
    }

    /** The message container, as the adapter sets it. */
    public LinearLayout getBubbleLayout() {
        return bubbleLayout;
    }

    @Override
    public void setMessageContainer(LinearLayout messageContainer) {
        super.setMessageContainer(messageContainer);
        setBubbleLayout(messageContainer);
    }
}

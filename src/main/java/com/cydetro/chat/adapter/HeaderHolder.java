/*
 * Holds the title, icon and container views of a MessageListAdapter header row. The views are not
 * looked up here: whoever creates the holder must pass them in through the setters, and the
 * getters return null until then.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HeaderHolder extends ChatBubbleViewHolder
{
    private TextView titleView;
    private ImageView iconView;
    private RelativeLayout container;
    /**
     * This is the same adapter that is passed to the superclass constructor.
     */
    final MessageListAdapter host;

    public HeaderHolder(MessageListAdapter adapter)
    {
        super(adapter);
        host = adapter;        
    }

    public final TextView getTitleView()
    {
        return this.titleView;
    }

    public final void setIconView(ImageView imageView)
    {
        this.iconView = imageView;
    }

    public final void setContainer(RelativeLayout relativeLayout)
    {
        this.container = relativeLayout;
    }

    public final void setTitleView(TextView textView)
    {
        this.titleView = textView;
    }

    public final ImageView getIconView()
    {
        return this.iconView;
    }
}

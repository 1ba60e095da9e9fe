/*
 * A list that stacks its content from the bottom edge, as chat history usually does, and enables
 * the fast-scroll thumb.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;

public class ChatListView extends MoMoRefreshListView {

    public ChatListView(Context context, AttributeSet attr) {
        super(context, attr);
        configure();
    }

    @SuppressWarnings("unused")
    public ChatListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        configure();
    }

    private void configure() {
        setStackFromBottom(true);
        setFastScrollEnabled(true);
    }
}

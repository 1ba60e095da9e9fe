/*
 * Sends clicks on the whole bar through HeaderLayoutClickListener, which is given this layout. No
 * constructor sets actionHandler, so code outside assigns it.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A header bar whose clicks go to actionHandler.
 */
public class HeaderLayout extends LinearLayout {

    ItemActionHandler actionHandler;

    public HeaderLayout(Context context) {
        // Delegates so that both constructors install the click listener.
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new HeaderLayoutClickListener(this));
    }
}

package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A header title that opens and closes a drop-down; the open state shows as the selected state
 * (a selector background or drawable draws the arrow).
 */
public class HeaderSpinner extends TextView {

    SpinnerStateListener stateListener;
    boolean expanded;

    public HeaderSpinner(Context context) {
        this(context, null);
    }

    public HeaderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new HeaderSpinnerClickListener(this));
    }

    final void updateState(boolean expanded) {
        this.expanded = expanded;
        setSelected(expanded);
    }
}

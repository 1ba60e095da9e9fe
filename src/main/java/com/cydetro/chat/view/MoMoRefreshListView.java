package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view whose refresh can be switched on and off and reported to refreshStateListener.
 */
public class MoMoRefreshListView extends ListView {

    RefreshStateListener refreshStateListener;
    boolean refreshEnabled;

    public MoMoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoMoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

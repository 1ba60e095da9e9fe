package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List view that takes a gesture from its children only when it is a mostly vertical scroll, so
 * horizontal swipes stay with the rows (or a parent pager).
 */
public class NathanielListView extends ListView {

    private final GestureDetector gestureDetector;

    public NathanielListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}

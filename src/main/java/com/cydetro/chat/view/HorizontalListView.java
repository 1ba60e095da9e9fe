/*
 * Fills the base class's gestureDetector and dataObserver fields after super returns, so these
 * objects replace any set there.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * MyHorizontalListView that leaves mostly vertical scrolls alone (HorizontalGestureListener).
 */
public class HorizontalListView extends MyHorizontalListView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each helper receives this view so its callbacks can act on it.
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
        dataObserver = new HorizontalAdapterObserver(this);
    }
}

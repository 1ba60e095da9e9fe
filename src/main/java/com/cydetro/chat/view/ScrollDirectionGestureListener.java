/*
 * Classifies scrolls on a NathanielListView by direction: onScroll returns true only when the
 * vertical distance exceeds twice the horizontal one.
 */
package com.cydetro.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollDirectionGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final NathanielListView   listView;

    ScrollDirectionGestureListener(NathanielListView myhorizontallistview)
    {
        super();
        listView = myhorizontallistview;
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // For example, 30 vs 10 returns true and 20 vs 10 returns false. A zero horizontal
        // distance gives Infinity (true), but 0/0 gives NaN (false).
        return Math.abs(f1) / Math.abs(f) > 2.0F;
    }
}

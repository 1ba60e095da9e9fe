/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling events are handed to
 * the view. Horizontal scrolls are added to its nextScrollX under the view's lock, and a layout is
 * requested to apply them. Taps and long presses find the child under the finger by screen
 * position and report it to the view's listeners, with an adapter position and item id.
 */
package com.cydetro.chat.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * Uses raw screen coordinates on both sides, so the test holds whatever the list's scroll
     * offset or window position.
     */
    private static boolean isViewTouched(MotionEvent event, View view) {
        int[] location = new int[2];
        Rect rect = new Rect();
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        rect.set(left, top, right, bottom);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public final boolean onDown(MotionEvent event) {
        return this.listView.handleDown();
    }

    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return this.listView.handleFling(velocityX);
    }

    public final void onLongPress(MotionEvent event) {
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            if (isViewTouched(event, child)) {
                // Without a long-click listener, the press is dropped once the first hit child is
                // found.
                if (this.listView.onItemLongClickListener == null) return;
                // The position is the child index plus leftViewIndex + 1; for example, child 2
                // with leftViewIndex 4 is item 7. The same number is used to look up the adapter's
                // item id.
                this.listView.onItemLongClickListener.onItemLongClick(this.listView, child, i + 1 + this.listView.leftViewIndex, this.listView.adapter.getItemId(0 + (i + 1 + this.listView.leftViewIndex)));
                return;
            }
        }
    }

    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Mostly vertical drags are consumed without scrolling, so the list stays where it is.
        if (Math.abs(distanceY) > Math.abs(distanceX)) return true;
        synchronized (this.listView) {
            this.listView.nextScrollX += (int) distanceX;
        }
        this.listView.requestLayout();
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent event) {
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            // Only the first child containing the tap is reported, and only to the click and
            // selection listeners that are set.
            if (isViewTouched(event, child)) {
                if (this.listView.onItemClickListener != null)
                    this.listView.onItemClickListener.onItemClick(this.listView, child, i + 1 + this.listView.leftViewIndex, this.listView.adapter.getItemId(0 + (i + 1 + this.listView.leftViewIndex)));
                if (this.listView.onItemSelectedListener != null)
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, child, i + 1 + this.listView.leftViewIndex, this.listView.adapter.getItemId(0 + (i + 1 + this.listView.leftViewIndex)));
                break;
            }
        }
        return true;
    }
}

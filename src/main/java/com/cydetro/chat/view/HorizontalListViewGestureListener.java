/*
 * Translates gestures on a MyHorizontalListView into list actions. Downs go to the view's
 * handleDown and flings to its handleFling. Scrolls add the horizontal distance to nextScrollX and
 * request a layout. Taps and long presses are hit-tested against each child and forwarded to the
 * item listeners. Child k maps to adapter position leftViewIndex + 1 + k.
 */
package com.cydetro.chat.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final MyHorizontalListView   listView;

    HorizontalListViewGestureListener(MyHorizontalListView myhorizontallistview)
    {
        super();
        listView = myhorizontallistview;
    }

    /**
     * Hit-tests in screen coordinates, using the child's on-screen location plus its size against
     * the event's raw point. For example, a child at (100, 50) sized 80x40 contains (150, 70) but
     * not (180, 70), because Rect.contains excludes the right edge.
     */
    private static boolean isTouchInside(MotionEvent event, View view)
    {
    	Rect rect = new Rect();
    	int ai[] = new int[2];
    	view.getLocationOnScreen(ai);
    	int left = ai[0];
    	int right = left + view.getWidth();
    	int top = ai[1];
    	int bottom = top + view.getHeight();
    	rect.set(left, top, right, bottom);
    	float  x_ = event.getRawX();
    	float  y_ = event.getRawY();
        return rect.contains((int)x_, (int)y_);
    }

    public final boolean onDown(MotionEvent motionevent)
    {
        boolean flag;
        // When handleDown returns true the down is consumed; otherwise the default onDown applies,
        // which returns false.
        if(listView.handleDown())
            flag = true;
        else
            flag = super.onDown(motionevent);
        return flag;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Only the horizontal fling velocity is passed on; the vertical velocity is ignored.
        return listView.handleFling(f);
    }

    public final void onLongPress(MotionEvent motionevent)
    {
        // Scans children left to right and stops at the first one under the press; nothing happens
        // if no child is hit or no long-click listener is set.
        int i = listView.getChildCount();
        int k = 0;
        do
        {
            if(k >= i)
                break;
            View view = listView.getChildAt(k);
            if(isTouchInside(motionevent, view))
            {
                if(listView.onItemLongClickListener != null)
                {
                    // For example, leftViewIndex -1 and child k = 2 give adapter position 2.
                    int l = listView.leftViewIndex + 1;
                    int j1 = k + l;
                    listView.onItemLongClickListener.onItemLongClick(listView, view, j1, listView.adapter.getItemId(j1));
                }
                break;
            }
            k++;
        } while(true);
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // distanceX is the previous x minus the current x, so dragging left increases nextScrollX.
        // The int cast drops the fraction, so 3.7 adds 3. The update holds the list view's
        // monitor.
        synchronized(listView)
        {
            listView.nextScrollX += (int)f;
        }
        listView.requestLayout();
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        // Only the first child containing the tap is reported, and the click and selection
        // listeners receive the same position and item id. The tap is consumed even when no child
        // is hit.
        for(int i = 0; i < listView.getChildCount(); i++)
        {
            View view = listView.getChildAt(i);
            if(isTouchInside(motionevent, view))
            {
                if(listView.onItemClickListener != null)
                    listView.onItemClickListener.onItemClick(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                if(listView.onItemSelectedListener != null)
                    listView.onItemSelectedListener.onItemSelected(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                break;
            }
        }

        return true;
    }
}

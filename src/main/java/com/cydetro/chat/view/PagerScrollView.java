/*
 * Vertical scroll view that stops claiming a gesture once its travel has been more sideways than
 * up and down, so horizontal swipes reach its children.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These hold the last touch point and the summed absolute movement on each axis since the
     * latest ACTION_DOWN.
     */
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            totalDx = 0;
            totalDy = 0;
            lastX = ev.getX();
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float currentX = ev.getX();
            float currentY = ev.getY();
            // Steps are summed as absolute values, so back-and-forth motion counts too: x moves of
            // +10 then -10 with 5 in y give totalDx 20 against totalDy 5, and the gesture is left
            // to the children.
            totalDx += Math.abs(currentX - lastX);
            totalDy += Math.abs(currentY - lastY);
            lastX = currentX;
            lastY = currentY;
            // Leave mostly horizontal gestures to the children
            if (totalDx > totalDy) {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}

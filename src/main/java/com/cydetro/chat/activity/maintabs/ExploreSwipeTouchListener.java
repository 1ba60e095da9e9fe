/*
 * Keeps pull-to-refresh from firing during a sideways swipe. A down event records x, a move more
 * than 10 px away disables refresh, lifting re-enables it, and returning false passes the event
 * on.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.MotionEvent;
import android.view.View;

final class ExploreSwipeTouchListener implements View.OnTouchListener
{
    final ExploreActivity owner;

    ExploreSwipeTouchListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.owner.unusedFloat = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                this.owner.setRefreshEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, down at x=50 then a move to x=39 gives |−11| > 10 and disables
                // refresh.
                if (Math.abs(ev.getX() - this.owner.unusedFloat) > 10f) {
                    this.owner.setRefreshEnabled(false);
                }
                break;
        }
        return false;
    }
}

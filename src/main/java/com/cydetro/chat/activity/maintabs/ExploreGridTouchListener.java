/*
 * Disables pull-to-refresh while a finger drags sideways on the explore grid and enables it again
 * when the finger lifts; returning false leaves each event to the view.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.MotionEvent;
import android.view.View;

final class ExploreGridTouchListener implements View.OnTouchListener
{
    final ExploreActivity owner;

    ExploreGridTouchListener(final ExploreActivity owner) {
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
                // For example, down at x=100 then a move to x=111 gives 11 > 10 and disables
                // refresh, while a move to x=108 leaves it enabled.
                if (Math.abs(ev.getX() - this.owner.unusedFloat) > 10f) {
                    this.owner.setRefreshEnabled(false);
                }
                break;
        }
        return false;
    }
}

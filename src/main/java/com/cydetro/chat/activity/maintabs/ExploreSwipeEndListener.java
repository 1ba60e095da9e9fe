/*
 * Restarts banner auto-play when a finger lifts from the view it watches. Other actions are
 * ignored, and returning false leaves the event to the view's own handling.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.MotionEvent;
import android.view.View;

final class ExploreSwipeEndListener implements View.OnTouchListener
{
    final ExploreActivity owner;

    ExploreSwipeEndListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.startBannerAutoPlay();
                break;
        }
        return false;
    }
}

package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwipeStateListener;

final class SlidingStateListener implements SwipeStateListener {
    final SlidingActivity activity;

    SlidingStateListener(SlidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeRelease() {
        this.activity.onSwipeRelease();
    }

    @Override
    public final void onSwipeMove() {
        // isSwiping is set before the activity's onSwipeMove runs, and it is cleared before the
        // static noop.
        this.activity.isSwiping = true;
        this.activity.onSwipeMove();
    }

    @Override
    public final void onSwipeUp() {
        this.activity.isSwiping = false;
        SlidingActivity.noop();
    }
}

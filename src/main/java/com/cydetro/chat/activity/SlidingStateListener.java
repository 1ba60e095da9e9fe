package com.cydetro.chat.activity;

import com.cydetro.chat.view.SwipeStateListener;

final class SlidingStateListener implements SwipeStateListener {
    final SlidingActivity activity;

    SlidingStateListener(SlidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeRelease() {
        this.activity.finishSwipe();
    }

    @Override
    public final void onSwipeMove() {
        // isSwiping is set before onSwipeStart runs, and it is cleared before the static
        // resetSwipe.
        this.activity.isSwiping = true;
        this.activity.onSwipeStart();
    }

    @Override
    public final void onSwipeUp() {
        this.activity.isSwiping = false;
        SlidingActivity.resetSwipe();
    }
}

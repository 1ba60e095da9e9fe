/*
 * Turns refresh off while a touch moves sideways. The X of the press is kept in density2, and a
 * move more than 10 pixels from it disables refresh. Lifting the finger enables refresh again. The
 * method always returns false, so the touched view still handles the event.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.MotionEvent;
import android.view.View;

final class HotMomentsTouchListener implements View.OnTouchListener {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsTouchListener(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                this.hotMomentsActivity.density2 = event.getX();
                break;
            case MotionEvent.ACTION_UP /*1*/:
                this.hotMomentsActivity.setRefreshEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                if (Math.abs(event.getX() - this.hotMomentsActivity.density2) > 10.0f) {
                    this.hotMomentsActivity.setRefreshEnabled(false);
                    break;
                }
                break;
        }
        return false;
    }
}

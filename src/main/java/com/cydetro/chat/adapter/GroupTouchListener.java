package com.cydetro.chat.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks horizontal drags on a row's icon strip. A move more than 10 px from the down point
 * reports onScrollStateChanged(false), and lifting the finger or a cancel reports true. For
 * example, down at 100 and a move to 112 gives a diff of 12.
 */
final class GroupTouchListener implements View.OnTouchListener {

    final TagGroupAdapter adapter;

    GroupTouchListener(final TagGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                this.adapter.touchStartX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                float diff = event.getX() - this.adapter.touchStartX;
                float gap = 10.0f;
                if (Math.abs(diff) > gap) {

                    this.adapter.listener.onScrollStateChanged(false);
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                this.adapter.listener.onScrollStateChanged(true);
                break;
            }
            default: {
                break;
            }
        }

        // Returns false so the strip still receives the touch.
        return false;
    }
}

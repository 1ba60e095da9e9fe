/*
 * Drives the fragment's recorder from touches on the view this listener is attached to. A press
 * swaps the control images and schedules a DelayedStartRunnable one second later. A release ends,
 * resets or finishes the recording, depending on the fragment's tapLocked, recording, stopped and
 * nextPending flags.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {
    final MomentVideoRecordFragment activity;

    ActivityTouchListener(MomentVideoRecordFragment activity) {
        this.activity = activity;
    }

    /**
     * Returns true whenever the fragment has a recorder, even when tooShort is false and nothing
     * else happens, and false only when recorder is null.
     */
    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean eventConsumed = false;
        // Asked first on every event, so a parent such as a scrolling container cannot take over
        // the gesture while the control is held.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (activity.recorder != null) {
            if (activity.tooShort) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN /*0*/:
                        activity.controllerImage.setVisibility(View.INVISIBLE);
                        activity.controllerPressedImage.setVisibility(View.VISIBLE);
                        activity.cancelled = false;
                        // The start is delayed by 1000 ms and runs later on the thread this
                        // Handler is bound to.
                        new Handler().postDelayed(new DelayedStartRunnable(this), 1000);
                        break;
                    case MotionEvent.ACTION_UP /*1*/:
                        // A release while tapLocked is set does nothing, so the recording keeps
                        // going.
                        if (!activity.tapLocked) {
                            activity.cancelled = true;
                            if (activity.recording) {
                                activity.resetRecording();
                            } else {
                                activity.controllerImage.setVisibility(View.VISIBLE);
                                activity.controllerPressedImage.setVisibility(View.GONE);
                            }
                            // When stopped is set, finishRecording runs; otherwise
                            // completeRecording runs, unless nextPending is set.
                            if (!activity.stopped) {
                                if (!activity.nextPending) {
                                    activity.completeRecording();
                                }
                                break;
                            }
                            activity.finishRecording();
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
            eventConsumed = true;
        }
        return eventConsumed;
    }
}

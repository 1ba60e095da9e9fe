/*
 * Delayed task that calls startRecording on the touch listener's activity only if, at run time,
 * cancelled is false and recordConfig.connected is true.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedStartRunnable implements Runnable {
    final ActivityTouchListener holder;

    DelayedStartRunnable(ActivityTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (!holder.activity.cancelled && holder.activity.recordConfig.connected) {
            holder.activity.startRecording();
        }
    }
}

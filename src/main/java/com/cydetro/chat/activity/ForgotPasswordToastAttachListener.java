/*
 * Attach-state listener on the success toast's view that finishes the forgot password activity
 * once the view leaves its window.
 */
package com.cydetro.chat.activity;

import android.view.View;

// Detects toast detach to finish activity
final class ForgotPasswordToastAttachListener implements View.OnAttachStateChangeListener {
    final ForgotPasswordSuccessTask task;

    ForgotPasswordToastAttachListener(ForgotPasswordSuccessTask task) {
        this.task = task;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    /**
     * Reaches the activity through the task, its callback and the click listener, then finishes
     * it. Attach events are ignored.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        task.commandCallback.clickListener.activity.finish();
    }
}

/*
 * Closes the password screen after the change-password success toast. When the toast view detaches
 * from its window, it finishes the activity reached through handler, listener and submitListener.
 * Attaching does nothing.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class ToastDetachListener2 implements View.OnAttachStateChangeListener {
    final ChangePasswordResultHandler handler;

    ToastDetachListener2(ChangePasswordResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.handler.listener.submitListener.activity.finish();
    }
}

/*
 * Runs on the UI thread when ContactInfoLoadCallback posts it, and tells the activity's adapter to
 * redraw its rows.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

/**
 * 刷新页面
 */
final class ContactInfoRefreshTask implements TaskHandler {
    private final ContactInfoLoadCallback callback;

    ContactInfoRefreshTask(ContactInfoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}

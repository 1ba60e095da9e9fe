/*
 * Runs on every activity resume through ActivityTracker: it cancels all notifications this app has
 * shown and resets the login, connect, send and sync retry counters on the shared session manager
 * to zero.
 */
package com.cydetro.chat;

import android.app.NotificationManager;
import android.content.Context;

import com.cydetro.chat.database.ChatSessionManager;

/**
 * 恢复时取消所有通知并重置计数
 */
final class SessionResetListener implements ResumeListener {

    final BaseApplication app;
    SessionResetListener(BaseApplication app) {
        this.app  = app;
    }

    @Override
    public final void onResumed() {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        ChatSessionManager obj2 = app.unreadCounter;
        obj2.loginAttempts = 0;
        obj2.connectRetries = 0;
        obj2.sendRetries = 0;
        obj2.syncRetries = 0;
    }
}

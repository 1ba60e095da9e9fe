package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Intent;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.util.AppUtils;

/**
 * The session was logged out by the server. On "relogin" (the account signed in on another device
 * or was banned) the screen in front tells so, and its button leads to the email login; on
 * "relogin_wrongpwd" (the password changed, so the silent re-login failed) every screen closes and
 * the email login opens.
 */
final class MainTabReloginListener extends EventListener implements TaskHandler {
    final MainTabActivity activity;
    final boolean onAnother;

    MainTabReloginListener(MainTabActivity activity, EventBus bus, boolean onAnother) {
        super(bus);
        this.activity = activity;
        this.onAnother = onAnother;
    }

    @Override
    public void onEvent(Event event) {
        // Posted by the push thread or a command thread: the screens change on the main thread.
        TalentApplication.post(this);
    }

    @Override
    public void handle() {
        if (onAnother) {
            Activity front = ActivityTracker.getInstance().getCurrentActivity();
            AppUtils.showTipDialog(front != null ? front : activity);
            return;
        }
        ActivityTracker.getInstance().finishAllActivities();
        Intent intent = new Intent(activity, ContinueWithEmailActivity.class);
        intent.putExtra("back_to_maintab", true);
        activity.startActivity(intent);
    }
}

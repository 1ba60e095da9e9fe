/*
 * Finishes a successful login. It closes the tracked activities, hides the loading view, starts
 * MainTabActivity from the login screen and then finishes that screen.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.util.AppUtils;

final class OpenMainTabHandler2
    implements TaskHandler
{
    final LoginTaskCallback parent;

    OpenMainTabHandler2(LoginTaskCallback logintaskcallback)
    {
        parent = logintaskcallback;
    }

    @Override
    public void handle()
    {
        // finishAllActivities runs first; the login activity is still used afterwards as the
        // Context and is finished explicitly at the end.
        ActivityTracker.getInstance().finishAllActivities();
        AppUtils.hideLoading(parent.parent.activity.rootLayout);
        Intent intent = new Intent(parent.parent.activity, MainTabActivity.class);
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
    }
}

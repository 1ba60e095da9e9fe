/*
 * Runs after a successful login. It hides the loading view, finishes tracked activities other than
 * the main tab and email screens, and opens MainTabActivity with a slide transition.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.util.AppUtils;

final class NavigateToMainTabTask
  implements TaskHandler
{
    final LoginResultHandler owner;

    NavigateToMainTabTask(LoginResultHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        ActivityTracker.getInstance().finishActivitiesExcept(MainTabActivity.class.getName(), ContinueWithEmailActivity.class.getName());
        Intent intent = new Intent(this.owner.owner.activity, MainTabActivity.class);
        this.owner.owner.activity.startActivity(intent);
        // Must follow startActivity so it replaces that launch's default transition.
        this.owner.owner.activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
    }
}

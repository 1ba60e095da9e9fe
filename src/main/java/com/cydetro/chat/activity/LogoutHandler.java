/*
 * Finishes the logout started by LogoutDialogClickListener. It hides the loading indicator, resets
 * the explore banner update time to 0 and commits the runtime storage, then cancels all
 * notifications. Finally it closes every tracked activity except SettingsActivity and opens
 * MainTabActivity followed by ContinueWithEmailActivity.
 */
package com.cydetro.chat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import chat.log.TaskHandler;

final class LogoutHandler implements TaskHandler {
    final LogoutDialogClickListener listener;
    final RuntimeStorage session;

    LogoutHandler(LogoutDialogClickListener listener, RuntimeStorage session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.listener.activity.rootLayout);
        this.session.setExploreBannerUpdateTime(Long.valueOf(0L));
        this.session.commit();
        NotificationManager notificationManager = (NotificationManager) this.listener.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // SettingsActivity is left open because it is the context used to start the next two
        // activities.
        ActivityTracker.getInstance().finishActivitiesExcept(new String[]{SettingsActivity.class.getName()});

        Intent mainIntent = new Intent(this.listener.activity, MainTabActivity.class);
        this.listener.activity.startActivity(mainIntent);

        // ContinueWithEmailActivity starts after MainTabActivity, so the slide animation applies
        // to this last transition.
        Intent intent = new Intent(this.listener.activity, ContinueWithEmailActivity.class);
        this.listener.activity.startActivity(intent);
        this.listener.activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out2);
    }
}

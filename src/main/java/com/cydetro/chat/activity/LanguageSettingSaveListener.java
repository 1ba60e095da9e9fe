/*
 * Applies the chosen language when save is pressed. It saves the language, syncs it for account
 * users and closes every other tracked activity. It then starts MainTabActivity and finishes this
 * settings screen 2000 ms later through LanguageSettingFinishRunnable.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Handler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;
import com.cydetro.chat.activity.maintabs.MainTabActivity;

/**
 * Class which handles the save action (listener).
 */
final class LanguageSettingSaveListener implements TopBarCallback {

    /** The base data. */
    final LanguageSettingActivity activity;
    
    /**
     * The constructor.
     */
    LanguageSettingSaveListener(final LanguageSettingActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onAction() {
        activity.saveLanguage();
        // A null settings object skips the sync, but the save and the restart still happen.
        if (activity.settings != null && activity.settings.isAccountUser()) {
            AppUtils.checkAndSyncLanguage(activity);
        }
        // Only LanguageSettingActivity is spared, so this screen is still alive to start the new
        // main tab before it closes itself.
        ActivityTracker.getInstance().finishActivitiesExcept(new String[] { LanguageSettingActivity.class.getName() });
        final Intent intent = new Intent(activity, MainTabActivity.class);
        activity.startActivity(intent);
        // new Handler() binds to the calling thread's Looper, so onAction must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new LanguageSettingFinishRunnable(this), 2000L);
    }
    
}

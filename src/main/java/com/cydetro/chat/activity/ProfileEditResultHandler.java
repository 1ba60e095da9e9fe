/*
 * Runs on the UI thread once the avatar images are saved. It adds the saved paths to the profile
 * edit activity found through the clip screen's intent, hides the loading indicator, and finishes
 * the clip screen with RESULT_OK.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.util.AppUtils;

import java.util.List;

// 裁剪头像完成之后的callback
final class ProfileEditResultHandler implements TaskHandler
{
    final ProfileClipProcessTask parent;
    final List<Object> list;
    
    ProfileEditResultHandler( final ProfileClipProcessTask parent,
                              final List<Object> list )
    {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void handle()
    {
        // The cast holds only when a MeProfileEditActivity opened the clip screen with
        // activityType 3.
        final MeProfileEditActivity activity2 = (MeProfileEditActivity)ActivityTracker.getInstance().getActivityFromIntent( parent.parent.activity.getIntent() );
        activity2.addPhotoPaths( this.list );
        AppUtils.hideLoading( parent.parent.activity.rootLayout );
        parent.parent.activity.setResult( Activity.RESULT_OK );
        parent.parent.activity.finish();
    }
    
}

/*
 * Runs on the UI thread once the group clip task has saved the images. It hands the saved list to
 * the group profile edit activity found through the clip screen's intent, hides the loading
 * indicator, and finishes the clip screen with RESULT_OK.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileEditActivity;
import com.cydetro.chat.util.AppUtils;

import java.util.List;

// 裁剪头像完成之后的callback
final class GroupProfileResultHandler implements TaskHandler
{
    final GroupClipProcessTask parent;
    final List<Object> list;
    
    GroupProfileResultHandler( final GroupClipProcessTask parent,
                               final List<Object> list )
    {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void handle()
    {
        // The cast holds only when a ContactGroupProfileEditActivity opened the clip screen with
        // activityType 4, the branch that creates GroupClipProcessTask.
        final ContactGroupProfileEditActivity activity2 = (ContactGroupProfileEditActivity)ActivityTracker.getInstance()
                .getActivityFromIntent( parent.parent.activity.getIntent() );
        activity2.updatePhotos( this.list );
        AppUtils.hideLoading( parent.parent.activity.rootLayout );
        parent.parent.activity.setResult( Activity.RESULT_OK );
        parent.parent.activity.finish();
    }

}

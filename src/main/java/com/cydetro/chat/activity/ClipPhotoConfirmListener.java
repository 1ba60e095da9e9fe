/*
 * Handles the confirm action of the photo clipping screen by capturing the clip area as a bitmap
 * and routing it by the screen's activityType. Types 1 and 2 hand the bitmap straight to the
 * activity found through the intent and finish at once. Types 3 and 4 show a loading indicator and
 * save the image on a new thread. That task's result handler later updates the caller and finishes
 * this screen on the UI thread.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.CreateGroupCreateNameActivity;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;

final class ClipPhotoConfirmListener implements TopBarCallback
{
    final RegisteClipPhotoActivity activity;

    ClipPhotoConfirmListener( final RegisteClipPhotoActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        final Bitmap bitmap = activity.captureClipArea();
        // The caller is looked up from this screen's intent and cast, so the type must match the
        // screen that opened the clip. Any other type value does nothing and leaves the screen
        // open.
        if ( activity.activityType == 1 )
        {
            // 编辑个人信息页面注册过来的
            final RegisteEditProfileActivity activity2 = (RegisteEditProfileActivity)ActivityTracker.getInstance().getActivityFromIntent( activity.getIntent() );
            activity2.setAvatar( bitmap );
            activity.setResult( Activity.RESULT_OK );
            activity.finish();
        }
        else if ( activity.activityType == 2 )
        {
            // 群聊创建页面注册过来的
            final CreateGroupCreateNameActivity activity2 = (CreateGroupCreateNameActivity)ActivityTracker.getInstance().getActivityFromIntent( activity.getIntent() );
            activity2.setAvatarBitmap( bitmap );
            activity.setResult( Activity.RESULT_OK );
            activity.finish();
        }
        else if ( activity.activityType == 3 )
        {
            AppUtils.showLoading( activity, activity.rootLayout );
            // 编辑个人信息（头像）
            final Thread thread = new Thread( new ProfileClipProcessTask( this, bitmap ) );
            thread.start();
        }
        else if ( activity.activityType == 4 )
        {
            AppUtils.showLoading( activity, activity.rootLayout );
            // 群编辑页面注册过来的
            final Thread thread = new Thread( new GroupClipProcessTask( this, bitmap ) );
            thread.start();
        }
    }

}

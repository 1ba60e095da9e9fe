/*
 * Runs off the UI thread to save the clipped avatar bitmap as temporary images. It then posts
 * ProfileEditResultHandler to the UI thread with the saved list, so the profile edit screen
 * receives it and the clip screen closes.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;

import chat.application.TalentApplication;

import java.util.List;

// 保存修改头像的Runnable
final class ProfileClipProcessTask implements Runnable
{
    final ClipPhotoConfirmListener parent;
    final Bitmap bitmap;
    
    ProfileClipProcessTask( final ClipPhotoConfirmListener parent,
                            final Bitmap bitmap )
    {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        final List<Object> list = RegisteClipPhotoActivity.saveTempImages( this.bitmap );
        TalentApplication.runOnUiThread( new ProfileEditResultHandler( this, list ) );
    }
    
}

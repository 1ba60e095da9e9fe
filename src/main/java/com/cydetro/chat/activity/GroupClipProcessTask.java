/*
 * Runs off the UI thread to save the clipped bitmap as temporary images. It then posts
 * GroupProfileResultHandler to the UI thread with the saved list, and that handler updates the
 * group edit screen and closes the clip screen.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;

import chat.application.TalentApplication;

import java.util.List;

// 保存图片的后台Runnable
final class GroupClipProcessTask implements Runnable
{
    final ClipPhotoConfirmListener parent;
    final Bitmap bitmap;

    GroupClipProcessTask( final ClipPhotoConfirmListener parent,
                          final Bitmap bitmap )
    {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        final List<Object> list = RegisteClipPhotoActivity.saveTempImages( this.bitmap );
        TalentApplication.runOnUiThread( new GroupProfileResultHandler( this, list ) );
    }
    
}

/*
 * Hides the loading indicator over the registration activity's root layout. UploadResultCallback
 * posts it to the UI thread when moving the large image file fails.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class ClearAvatarCacheHandler implements TaskHandler
{
    final UploadResultCallback parent;
    
    ClearAvatarCacheHandler( final UploadResultCallback parent )
    {
        this.parent = parent;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading( parent.parent.activity.rootLayout );
    }
    
}

/*
 * Closes the photo clipping screen when its top-bar action fires, without setting a result or
 * passing any bitmap back.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class ClipPhotoFinishListener implements TopBarCallback
{
    final RegisteClipPhotoActivity activity;

    ClipPhotoFinishListener( final RegisteClipPhotoActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        activity.finish();
    }
    
}

/*
 * Finishes the recent visitor screen with RESULT_OK when its top-bar action fires, so the calling
 * activity sees a success result rather than a cancel.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.view.TopBarCallback;

final class FinishResultListener implements TopBarCallback
{
    final RecentVisitorActivity activity;
    
    FinishResultListener( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        activity.setResult( Activity.RESULT_OK );
        activity.finish();
    }

}

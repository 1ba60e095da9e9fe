/*
 * Closes the moment screen from the top bar action, recording the activity's result first.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class MomentCloseListener
    implements TopBarCallback
{

    final MyMomentActivity activity;

    MomentCloseListener(MyMomentActivity mymomentactivity)
    {
        activity = mymomentactivity;
    }

    @Override
    public void onAction()
    {
        // Runs before finish() so that whatever result it records is in place when the activity
        // closes.
        activity.setResultWithMoment();
        activity.finish();
    }
}

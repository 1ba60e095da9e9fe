package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Sends the top bar action to the activity's handleTopBarAction, with the activity as its
 * argument.
 */
final class NearByLayoutCallback implements TopBarCallback
{
    final NearByActivity activity;

    NearByLayoutCallback(NearByActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAction()
    {
        activity.handleTopBarAction(activity);

    }
}

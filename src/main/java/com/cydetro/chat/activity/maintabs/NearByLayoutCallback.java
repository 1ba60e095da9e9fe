package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Sends the top bar action to the activity, which opens or closes the filter popup for the
 * current page.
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
        NearByActivity.toggleFilterPopup(activity);

    }
}

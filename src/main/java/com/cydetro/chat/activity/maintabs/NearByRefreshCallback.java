/*
 * When a login is required, shows the main tab overlay through NearByActivity's static
 * showMainTabOverlay for this activity.
 */
package com.cydetro.chat.activity.maintabs;

final class NearByRefreshCallback implements LoginRequiredCallback
{
    final NearByActivity activity;

    NearByRefreshCallback(NearByActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoginRequired()
    {
        NearByActivity.showMainTabOverlay(activity);
    }
}

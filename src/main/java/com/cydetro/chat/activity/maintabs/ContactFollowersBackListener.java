/*
 * Closes ContactFollowersActivity when its top bar action fires, by calling finish on the activity
 * given at construction.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class ContactFollowersBackListener implements TopBarCallback
{
    final ContactFollowersActivity activity;

    ContactFollowersBackListener(ContactFollowersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        activity.finish();
    }
}

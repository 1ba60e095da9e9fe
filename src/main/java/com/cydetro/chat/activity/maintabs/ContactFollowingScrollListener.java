package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.IntValueCallback;

final class ContactFollowingScrollListener implements IntValueCallback
{
    final ContactFollowingActivity activity;

    ContactFollowingScrollListener(ContactFollowingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onValueChanged(int scrollState)
    {
        // State 0 calls b on com.d.a.ag for this context and downloads avatars for the stored
        // range. Any other state calls a instead.
        if (scrollState == 0)
        {
            com.d.a.ag.a(activity.context).b(activity.context);
            activity.downloadAvatars(activity.loadedCount, activity.pageCount);
        } else
        {
            com.d.a.ag.a(activity.context).a((Object) activity.context);
        }
    }
}

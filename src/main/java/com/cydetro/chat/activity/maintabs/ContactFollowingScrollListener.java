package com.cydetro.chat.activity.maintabs;

import com.squareup.picasso.Picasso;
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
        // State 0 calls resumeTag on Picasso for this context and downloads avatars for the stored
        // range. Any other state calls pauseTag instead.
        if (scrollState == 0)
        {
            Picasso.with(activity.context).resumeTag(activity.context);
            activity.downloadAvatars(activity.loadedCount, activity.pageCount);
        } else
        {
            Picasso.with(activity.context).pauseTag(activity.context);
        }
    }
}

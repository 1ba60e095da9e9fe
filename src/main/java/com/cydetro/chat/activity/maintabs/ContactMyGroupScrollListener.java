package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.IntValueCallback;

final class ContactMyGroupScrollListener implements IntValueCallback { 
	final ContactMyGroupActivity activity;

    ContactMyGroupScrollListener(ContactMyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onValueChanged(int scrollState)
    {
        // State 0 calls b on com.d.a.ag for this context and loads avatars for the saved range.
        // Any other state calls a instead.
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

/*
 * Scroll-state callback for the moments list. It pauses or resumes Picasso requests tagged with
 * the activity and asks ScrollImageLoader to load images for the visible rows.
 */
package com.cydetro.chat.activity;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

final class ScrollPauseListener
  implements IntValueCallback
{
    final FollowsMomentActivity owner;

    ScrollPauseListener(FollowsMomentActivity paramFollowsMomentActivity)
    {
        this.owner = paramFollowsMomentActivity;
    }

    @Override
    public final void onValueChanged(int paramInt)
    {
        // Image requests tagged with the activity run only while the list is idle.
        if (paramInt == 0)
            Picasso.with(this.owner).resumeTag(this.owner);
        else
            Picasso.with(this.owner).pauseTag(this.owner);
        // Difference of the two activity counters, passed to the loader with the scroll state,
        // list and view ids.
        int i = this.owner.unusedIndex - this.owner.unusedCounter;
        Context localContext = this.owner.context;
        ScrollImageLoader.loadVisibleImagesDelayed(paramInt, i, this.owner.listView, this.owner.viewIds);
    }
}

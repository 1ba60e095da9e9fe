/*
 * Reacts to feeds list scroll states by pausing or resuming the Picasso requests tagged with the
 * activity's context. When scrolling stops it also fetches avatars for the range that
 * NearByFeedsScrollListener stored.
 */
package com.cydetro.chat.activity.maintabs;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.view.IntValueCallback;

final class NearByFeedsScrollStateListener implements IntValueCallback
{


    final NearByFeedsActivity activity;

    NearByFeedsScrollStateListener(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int scrollState)
    {
        // resume image loading once scrolling stops, pause it while scrolling
        if (scrollState == 0) {
            Picasso.with(activity.context).resumeTag(activity.context);
            // Uses the last range saved by NearByFeedsScrollListener, so avatars load for the rows
            // where scrolling stopped.
            activity.downloadAvatars(activity.firstVisibleItem, activity.lastVisibleItem);
        } else {
            Picasso.with(activity.context).pauseTag(activity.context);
        }
    }
}

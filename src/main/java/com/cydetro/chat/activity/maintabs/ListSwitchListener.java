/*
 * Pauses or resumes Picasso requests tagged with the fragment's activity as the list's state
 * changes, then asks ScrollImageLoader to load images for the visible rows after a delay.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

final class ListSwitchListener implements IntValueCallback {

    final NearbyMomentFragment fragment;

    ListSwitchListener(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int state) {
        if (state == 0) {
            Picasso.with(fragment.activity).resumeTag(fragment.activity);
        } else {
            Picasso.with(fragment.activity).pauseTag(fragment.activity);
        }
        // Both indexes are written by VisibleRangeListener, so this is the visible item count: a
        // first index of 3 and a last of 7 give 4.
        final int count = fragment.lastVisibleIndex - fragment.firstVisibleIndex;
        Activity activity = fragment.activity;
        ScrollImageLoader.loadVisibleImagesDelayed(state, count, fragment.listView, fragment.visibilityViewIds);
    }
}

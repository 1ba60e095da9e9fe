/*
 * Connects the refresh layout's scroll callbacks to image loading: onRefresh records the first and
 * last visible adapter positions in the fragment, and onProgress uses their difference as the
 * count of visible items when asking ScrollImageLoader to load avatar images.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.RefreshCallback;

final class PeopleScrollListener implements RefreshCallback {
    final NearbyPeopleFragment fragment;

    PeopleScrollListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The cast to LinearLayoutManager holds in both view modes, since GridLayoutManager
        // extends it.
        this.fragment.firstVisiblePosition = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        this.fragment.lastVisiblePosition = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Override
    public final void onProgress(int state) {
        // State 0 calls resumeTag on the Picasso instance for the host activity; any other state calls pauseTag.
        if (state == 0) {
            Picasso.with(this.fragment.hostActivity).resumeTag(this.fragment.hostActivity);
        } else {
            Picasso.with(this.fragment.hostActivity).pauseTag(this.fragment.hostActivity);
        }

        // Uses the positions from the last onRefresh; for example first 3 and last 11 give 8.
        int visibleCount = this.fragment.lastVisiblePosition - this.fragment.firstVisiblePosition;
        Activity activity = this.fragment.hostActivity;
        ScrollImageLoader.loadVisibleImagesDelayed(state, visibleCount, this.fragment.recyclerView, this.fragment.avatarIds);
    }
}

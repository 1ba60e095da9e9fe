/*
 * Scroll listener for the tag result list. It tracks the visible range while scrolling; on each
 * state change it hides the keyboard, pauses or resumes Picasso requests tagged with the
 * fragment's context, and passes the range to the delayed image loader.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;

final class ResultScrollListener implements android.widget.AbsListView.OnScrollListener {
    final SearchFragment owner;

    ResultScrollListener(SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Stored on the fragment because onScrollStateChanged receives no positions and reads them
        // back below.
        owner.firstVisiblePosition = owner.resultListView.getFirstVisiblePosition();
        owner.lastVisiblePosition = owner.resultListView.getLastVisiblePosition();
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        owner.searchTabActivity.hideKeyboard();
        // Resume image loading when idle, pause it while scrolling
        if (i == 0) {
            Picasso.with(owner.context).resumeTag(owner.context);
        } else {
            Picasso.with(owner.context).pauseTag(owner.context);
        }
        // For example, rows 4 to 10 visible give 6.
        int j = owner.lastVisiblePosition - owner.firstVisiblePosition;
        Context context = owner.context;
        ScrollImageLoader.loadVisibleImagesDelayed(i, j, owner.resultListView, owner.tagViewIds);
    }
}

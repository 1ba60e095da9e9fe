/*
 * Scroll-state callback installed by the fragment. It pauses or resumes the image requests tagged
 * with activity5, then has ScrollImageLoader load images after a delay for the current list
 * window.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

final class ScrollStateListener2 implements IntValueCallback {
    final TagHotMomentsFragment fragment;

    ScrollStateListener2(TagHotMomentsFragment tagHotMomentsFragment) {
        this.fragment = tagHotMomentsFragment;
    }

    @Override
    public final void onValueChanged(int state) {
        // State 0 takes the resumeTag branch on the Picasso instance. Other states take the pauseTag branch.
        if (state == 0)
            Picasso.with(fragment.activity5).resumeTag(fragment.activity5);
        else
            Picasso.with(fragment.activity5).pauseTag(fragment.activity5);

        // The span comes from the window ScrollPositionListener last stored; for example,
        // firstVisible 4 and lastVisible 10 give 6.
        int rangeEnd = (fragment.lastVisible - fragment.firstVisible);
        Activity activity = fragment.activity5;
        ScrollImageLoader.loadVisibleImagesDelayed(
                state, rangeEnd, fragment.momentListView, fragment.viewIds
        );
    }
}

package com.cydetro.chat.activity.maintabs;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

final class ScrollStateListener implements IntValueCallback {
    final HotMomentsActivity activity;

    ScrollStateListener(HotMomentsActivity holder) {
        this.activity = holder;
    }

    @Override
    public final void onValueChanged(int state) {
        // State 0 takes the resumeTag branch on the Picasso instance. Every other state takes the pauseTag branch.
        // Both branches are keyed by the activity.
        if (state == 0) {
            Picasso.with(activity).resumeTag(activity);
        } else {
            Picasso.with(activity).pauseTag(activity);
        }

        int range = activity.screenHeight4 - activity.screenWidth7;
        Context context = activity.context;
        // The scan covers only the ids listed in viewIds.
        ScrollImageLoader.loadVisibleImagesDelayed(
                state, range, activity.listView, activity.viewIds
        );
    }
}

package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.d.a.ag;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.RefreshCallback;

final class PeopleScrollListener implements RefreshCallback {
    final NearbyPeopleFragment fragment;

    PeopleScrollListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The cast also works for the grid, because GridLayoutManager extends LinearLayoutManager.
        this.fragment.firstVisiblePosition = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        this.fragment.lastVisiblePosition = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Override
    public final void onProgress(int state) {
        // State 0 calls b on the ag instance for the host activity; any other state calls a.
        if (state == 0) {
            ag.a(this.fragment.hostActivity).b(this.fragment.hostActivity);
        } else {
            ag.a(this.fragment.hostActivity).a((Object) this.fragment.hostActivity);
        }

        // Uses positions recorded in onRefresh, so this is 0 until onRefresh has run.
        int visibleCount = this.fragment.lastVisiblePosition - this.fragment.firstVisiblePosition;
        Activity activity = this.fragment.hostActivity;
        ScrollImageLoader.loadVisibleImagesDelayed(state, visibleCount, this.fragment.recyclerView, this.fragment.avatarIds);
    }
}

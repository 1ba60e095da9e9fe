package com.cydetro.chat.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class GroupRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final TagGroupAdapter adapter;

    GroupRecyclerScrollListener(final TagGroupAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // On every scroll-state change, onScrollEnd is reported whenever the layout manager's first visible position
        // returns 0. The newState value is not checked.
        if(layoutManager.findFirstVisibleItemPosition() == 0) {
            this.adapter.listener.onScrollEnd();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

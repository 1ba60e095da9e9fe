package com.cydetro.chat.activity.maintabs;

import android.support.v7.widget.GridLayoutManager;

final class PeopleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final NearbyPeopleFragment fragment;

    PeopleSpanSizeLookup(NearbyPeopleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // The trailing footer takes the whole row while more pages can be loaded
    @Override
    public final int getSpanSize(int position) {
        if (this.fragment.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) this.fragment.recyclerView.getLayoutManager();
            // Returns the full span count only when position equals manager.findLastVisibleItemPosition(), that also equals
            // the last adapter index, and hasMore is true.
            if (manager.findLastVisibleItemPosition() == this.fragment.recyclerView.getAdapter().getItemCount() - 1 && position == manager.findLastVisibleItemPosition()) {
                return this.fragment.hasMore?manager.getSpanCount():1;
            }
        }

        // Any other position, or a layout that is not a grid, takes one span.
        return 1;
    }
}

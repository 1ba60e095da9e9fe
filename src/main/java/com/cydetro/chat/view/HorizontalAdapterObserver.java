/*
 * Keeps a HorizontalListView in step with its adapter. A change is applied through onDataChanged
 * while holding the view's lock, and an invalidation resets the view. Both then trigger a redraw
 * and a relayout.
 */
package com.cydetro.chat.view;

import android.database.DataSetObserver;

final class HorizontalAdapterObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalAdapterObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    public final void onChanged() {
        synchronized (this.listView) {
            this.listView.onDataChanged();
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    public final void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}

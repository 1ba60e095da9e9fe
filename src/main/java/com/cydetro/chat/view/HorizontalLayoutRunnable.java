/*
 * Asks the given HorizontalListView for a new layout pass whenever it runs.
 */
package com.cydetro.chat.view;

final class HorizontalLayoutRunnable implements Runnable {

    final HorizontalListView listView;

    HorizontalLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    public final void run() {
        this.listView.requestLayout();
    }
}

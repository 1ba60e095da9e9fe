/*
 * Asks the given MyHorizontalListView for a new layout pass whenever it runs.
 */
package com.cydetro.chat.view;

final class MyLayoutRunnable implements Runnable {

    final MyHorizontalListView listView;

    MyLayoutRunnable(MyHorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        this.listView.requestLayout();
    }

}

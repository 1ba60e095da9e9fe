/*
 * Dismisses the keyboard when the fragment's associate suggestion list starts or stops scrolling;
 * the per-frame onScroll callback does nothing.
 */
package com.cydetro.chat.activity.maintabs;

final class AssociateScrollListener implements android.widget.AbsListView.OnScrollListener {
    final SearchFragment owner;

    AssociateScrollListener(SearchFragment c) {
        owner = c;
    }

    @Override
    public final void onScroll(android.widget.AbsListView view, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(android.widget.AbsListView view, int i) {
        // Runs on every state change, the return to idle included.
        owner.searchTabActivity.hideKeyboard();
    }
}

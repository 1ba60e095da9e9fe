/*
 * Dismisses the keyboard whenever the search history list changes scroll state; individual scroll
 * ticks are ignored.
 */
package com.cydetro.chat.activity.maintabs;

import android.widget.AbsListView;

final class HistoryScrollListener implements android.widget.AbsListView.OnScrollListener {
    final SearchFragment owner;

    HistoryScrollListener(SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // Called on each state change, so settling back to idle also hides the keyboard.
        owner.searchTabActivity.hideKeyboard();
    }
}

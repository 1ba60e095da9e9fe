/*
 * Hides the search activity's keyboard on every scroll-state change of a ContactSearchFragment
 * list; onScroll itself does nothing.
 */
package com.cydetro.chat.activity.maintabs;

final class KeywordScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ContactSearchFragment owner;

    KeywordScrollListener(ContactSearchFragment c) {
        owner = c;
    }

    @Override
    public final void onScroll(android.widget.AbsListView view, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(android.widget.AbsListView view, int i) {
        owner.searchTabActivity.hideKeyboard();
    }
}

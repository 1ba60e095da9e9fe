/*
 * Handles contact search history entries: a tap selects and searches that name, re-adds it to
 * history and returns the list to its first row; delete removes the entry.
 */
package com.cydetro.chat.activity.maintabs;

final class TagClickListener implements com.cydetro.chat.adapter.SearchHistoryListener {
    final ContactSearchFragment owner;

    TagClickListener(ContactSearchFragment c) {
        owner = c;
    }

    @Override
    public final void onHistoryClick(String s) {
        owner.selectKeyword(s);
        owner.searchByName(s);
        owner.addSearchHistory(s);
        owner.historyListView.setSelection(0);
    }

    @Override
    public final void onHistoryDelete(String s) {
        owner.removeSearchHistory(s);
    }
}

/*
 * On a suggestion tap in the contact search, selects the keyword, searches contacts by that name,
 * then adds it to search history.
 */
package com.cydetro.chat.activity.maintabs;

final class KeywordSelectListener implements com.cydetro.chat.adapter.SearchAssociateCallback {
    final ContactSearchFragment owner;

    KeywordSelectListener(ContactSearchFragment c) {
        owner = c;
    }

    @Override
    public final void onAssociateClick(String s) {
        owner.selectKeyword(s);
        owner.searchByName(s);
        owner.addSearchHistory(s);
    }
}

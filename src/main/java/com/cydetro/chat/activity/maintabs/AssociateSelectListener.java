/*
 * Handles a tap on an associate suggestion by putting it in the search box, sending an
 * asynchronous hot-tag search for it, and recording it in search history.
 */
package com.cydetro.chat.activity.maintabs;

final class AssociateSelectListener implements com.cydetro.chat.adapter.SearchAssociateCallback {
    final SearchFragment owner;

    AssociateSelectListener(SearchFragment c) {
        owner = c;
    }

    @Override
    public final void onAssociateClick(String s) {
        owner.searchTabActivity.setSearchText(s);
        com.bradavia.commandcenter.Command command = new com.bradavia.commandcenter.Command("ITagModule", "getHotTagsBySearch", s, 0, 50);
        command.addCallback(new TagsCommandCallback(owner));
        com.bradavia.commandcenter.CommandCenter.getInstance().executeAsync(command);
        // History is saved right away, without waiting for the command result.
        owner.saveHistoryTag(s);
    }
}

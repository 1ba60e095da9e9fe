/*
 * Reacts to taps in the tag search history: a click reruns the hot-tag search for that entry, and
 * a delete removes it from the persisted history.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.List;

final class HistorySelectListener implements com.cydetro.chat.adapter.SearchHistoryListener {
    final SearchFragment owner;

    HistorySelectListener(SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void onHistoryClick(String keyword) {
        owner.searchTabActivity.setSearchText(keyword);
        Command command = new Command("ITagModule", "getHotTagsBySearch", keyword, 0, 50);
        command.addCallback(new TagsCommandCallback(owner));
        CommandCenter.getInstance().executeAsync(command);
        owner.saveHistoryTag(keyword);
        // saveHistoryTag above moves the entry to the end of the stored list; the view is then
        // reset to its first row.
        owner.historyListView.setSelection(0);
    }

    @Override
    public final void onHistoryDelete(String keyword) {
        List list = owner.historyAdapter.getHistory();
        // The adapter's own list is edited in place and written back to the store; a null or
        // unknown keyword changes nothing.
        if (keyword != null && list.contains(keyword)) {
            list.remove(keyword);
            owner.tagStore.setTagsSearchHistory(list);
            owner.tagStore.commit();
            owner.historyAdapter.notifyDataSetChanged();
        }
    }
}

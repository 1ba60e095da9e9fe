/*
 * Runs on the main thread with a successful word-search result. The command value is used as the
 * suggestion list and shown in the associate panel under the quoted keyword, but only if the
 * keyword has not changed since the request.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import com.bradavia.commandcenter.CommandResult;

import java.util.List;

final class SearchResultHandler implements chat.log.TaskHandler {
    final SearchCommandCallback parent;
    final CommandResult commandResult;

    SearchResultHandler(SearchCommandCallback searchcommandcallback, CommandResult commandresult) {
        parent = searchcommandcallback;
        commandResult = commandresult;
    }

    @Override
    public final void handle() {
        if (parent.keyword.equals(parent.outer.keyword)) {
            List list = (List) commandResult.getValue();
            if (parent.outer.keyword != null) {
                parent.outer.headerText.setText("\"" + parent.outer.keyword + "\"");
                parent.outer.associateAdapter.setItems(list);
                parent.outer.associateAdapter.notifyDataSetChanged();
                // Hides the other three panels so only the suggestions show.
                parent.outer.noResultLayout.setVisibility(View.GONE);
                parent.outer.associateLayout.setVisibility(View.VISIBLE);
                parent.outer.historyLayout.setVisibility(View.GONE);
                parent.outer.resultLayout.setVisibility(View.GONE);
            }
        }
    }
}

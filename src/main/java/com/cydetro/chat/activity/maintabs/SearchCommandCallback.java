/*
 * Receives the result of a suggestion word search. Success goes to SearchResultHandler on the main
 * thread. Failure, if the keyword is still current, shows the associate panel with an empty
 * suggestion list under the quoted keyword header.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.application.TalentApplication;

import java.util.ArrayList;
import java.util.List;

final class SearchCommandCallback implements com.bradavia.commandcenter.CommandCallback {
    final String keyword;
    final SearchFragment outer;

    SearchCommandCallback(SearchFragment c, String s) {
        outer = c;
        keyword = s;
    }

    @Override
    public final void onCommandResult(com.bradavia.commandcenter.CommandResult commandresult) {
        int code = commandresult.getCode();
        if (code == com.bradavia.commandcenter.CommandResultType.SUCCESS) {
            TalentApplication.runOnMainThread(new SearchResultHandler(this, commandresult));
        } else if (code == com.bradavia.commandcenter.CommandResultType.FAILURE) {
            // Results for a keyword the user has since replaced are dropped, so a slow reply
            // cannot overwrite newer suggestions.
            if (keyword.equals(outer.keyword)) {
                // An empty list clears any earlier suggestions.
                List list = new ArrayList();
                if (outer.keyword != null) {
                    outer.headerText.setText("\"" + outer.keyword + "\"");
                    outer.associateAdapter.setItems(list);
                    outer.associateAdapter.notifyDataSetChanged();
                    outer.noResultLayout.setVisibility(View.GONE);
                    outer.associateLayout.setVisibility(View.VISIBLE);
                    outer.historyLayout.setVisibility(View.GONE);
                    outer.resultLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}

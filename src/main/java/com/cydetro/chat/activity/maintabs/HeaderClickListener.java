/*
 * Turns a tap on the associate list header, which shows the quoted keyword, into a hot-tag search
 * for the current keyword plus a history entry.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

final class HeaderClickListener implements android.view.View.OnClickListener {
    final SearchFragment outer;

    HeaderClickListener(SearchFragment c) {
        outer = c;
    }

    @Override
    public final void onClick(View view) {
        // A null keyword sends nothing and saves nothing.
        if (outer.keyword != null) {
            com.bradavia.commandcenter.Command command = new com.bradavia.commandcenter.Command("ITagModule", "getHotTagsBySearch", outer.keyword, 0, 50);
            command.addCallback(new TagsCommandCallback(outer));
            com.bradavia.commandcenter.CommandCenter.getInstance().executeAsync(command);
            outer.saveHistoryTag(outer.keyword);
        }
    }
}

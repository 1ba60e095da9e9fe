/*
 * Keeps the page index and page size of a moments request and posts every result, whatever its
 * code, to MomentsLoadHandler. The handler uses them to replace or extend the cache and to detect
 * the last page.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MomentsCommandCallback implements CommandCallback {
    final TagMomentFragment mainTabs;
    final Integer pageIndex;
    final Integer pageSize;

    MomentsCommandCallback(TagMomentFragment mainTabs, Integer pageIndex, Integer pageSize) {
        this.mainTabs = mainTabs;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        TalentApplication.post(new MomentsLoadHandler(this, result));
    }
}

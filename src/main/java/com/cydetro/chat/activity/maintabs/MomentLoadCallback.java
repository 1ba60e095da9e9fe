/*
 * Attached to each loadMoments command. It keeps that call's offset and pageSize so the result is
 * judged against the request actually made, not against later fragment values, and it moves the
 * result handling onto the UI thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MomentLoadCallback implements CommandCallback {
    final TagHotMomentsFragment fragment;
    final Integer offset;
    final Integer pageSize;

    MomentLoadCallback(TagHotMomentsFragment holder, Integer offset, Integer pageSize) {
        this.fragment = holder;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        TalentApplication.runOnUiThread(new MomentLoadResultHandler(this, result));
    }
}

/*
 * Callback for the reorder command. Every result is handed unchanged to a UI-thread task, and the
 * save action is kept so the task can reach the activity.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerSortSaveResultListener implements CommandCallback {
    final StickerSortSaveAction saveAction;

    StickerSortSaveResultListener(StickerSortSaveAction saveAction) {
        this.saveAction = saveAction;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        TalentApplication.runOnUiThread(new StickerSortSaveResultTask(this, result));
    }
}

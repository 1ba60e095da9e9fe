/*
 * Receives the block command result off the main thread and hands the UI work to the main thread.
 * The raw code is translated through CommandResultCodeMap.codes at index code minus one. Category
 * 1 posts PeopleProfileBlockSuccessTask, category 2 posts PeopleProfileBlockFailureTask, and any
 * other category is dropped.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class PeopleProfileBlockResultListener implements CommandCallback {
    final PeopleProfileBlockDialogListener owner;

    PeopleProfileBlockResultListener(PeopleProfileBlockDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                TalentApplication.runOnMainThread(new PeopleProfileBlockSuccessTask(this));
                return;
            case 2:
                TalentApplication.runOnMainThread(new PeopleProfileBlockFailureTask(this));
                return;
            default:
                return;
        }
    }
}

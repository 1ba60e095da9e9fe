/*
 * Handles the removal result that follows a successful category-3 report. It posts
 * ReportType3RemoveSuccessTask on success and ReportType3RemoveFailTask on failure to the UI
 * thread. Types mapped to 0 are ignored.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ReportType3RemoveResultCallback implements CommandCallback {

    final ReportType3ResultCallback callback;

    ReportType3RemoveResultCallback(ReportType3ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (ResultTypeSwitchMap.RESULT_TYPES[result.getType() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new ReportType3RemoveSuccessTask(this));
                return;
            case 2:
                TalentApplication.runOnUiThread(new ReportType3RemoveFailTask(this));
                return;
            default:
                return;
        }
    }
}

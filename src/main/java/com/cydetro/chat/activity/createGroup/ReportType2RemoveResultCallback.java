/*
 * Handles the result of the removal sent after a successful category-2 report. It posts
 * ReportType2RemoveSuccessTask on success or ReportType2RemoveFailTask on failure to the UI
 * thread, and ignores any other type, which maps to 0.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ReportType2RemoveResultCallback implements CommandCallback {

    final ReportType2ResultCallback callback;

    ReportType2RemoveResultCallback(ReportType2ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (ResultTypeSwitchMap.RESULT_TYPES[result.getType() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new ReportType2RemoveSuccessTask(this));
                return;
            case 2:
                TalentApplication.runOnUiThread(new ReportType2RemoveFailTask(this));
                return;
            default:
                return;
        }
    }
}

/*
 * Receives the outcome of the category-2 report. On success it issues removeContactGroupMember for
 * the same group and member through dispatch, and ReportType2RemoveResultCallback handles the
 * outcome. On failure it posts ReportType2FailTask to the UI thread.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;

final class ReportType2ResultCallback implements CommandCallback {

    final ReportOptionListener listener;

    ReportType2ResultCallback(ReportOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (ResultTypeSwitchMap.RESULT_TYPES[result.getType() - 1]) {
            case 1:
                // The member id is the one captured by ReportOptionListener when the report dialog
                // was opened.
                Command command = new Command("IContactGroupModule", "removeContactGroupMember", new Object[]{this.listener.activity.contactGroupId, this.listener.memberId});
                command.addCallback(new ReportType2RemoveResultCallback(this));
                CommandCenter.getInstance().dispatch(command);
                return;
            case 2:
                TalentApplication.runOnUiThread(new ReportType2FailTask(this));
                return;
            default:
                return;
        }
    }
}

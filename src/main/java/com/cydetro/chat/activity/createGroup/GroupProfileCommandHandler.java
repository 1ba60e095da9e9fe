/*
 * Handles the result of the command that loads the group's member list for
 * ContactGroupProfileActivity. On success it stores the member map in the activity and the
 * adapter, then posts MemberCountUpdate to show selectedCount. On failure it may post a tip, then
 * closes the activity.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

final class GroupProfileCommandHandler implements CommandCallback {

    final ContactGroupProfileActivity activity;
    final Integer selectedCount;
    
    GroupProfileCommandHandler(ContactGroupProfileActivity groupProfileActivity, Integer count) {
        this.activity = groupProfileActivity;
        this.selectedCount = count;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (ContactGroupCommandTypeMap.actionIndex[result.getCode() - 1]) {
            case 1: {
                // These assignments happen on the callback's own thread; only the count texts and
                // the grid redraw are posted.
                activity.memberList = (ParamMap) result.getValue();
                this.activity.membersAdapter.members = this.activity.memberList;
                TalentApplication.post(new MemberCountUpdate(this));
                break;
            }
            case 2: {
                FrameworkException error = result.getError();
                // Only error code 1041 shows the tip, but the activity finishes for every failure.
                if (error != null && error.getErrorCode() == 1041) {
                    TalentApplication.post(new ProfileTipShower(this));
                }
                activity.finish();
                break;
            }
        }
    }
}

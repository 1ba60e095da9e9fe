/*
 * Handles the option picked in a member's manage dialog. Choice 0 removes the member from the
 * contact group through an asynchronous command, and RemoveMemberResultCallback handles the
 * outcome. Choice 1 opens the report dialog for the same member, and other positions do nothing.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.OnItemSelectedListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class RemoveMemberOptionListener implements OnItemSelectedListener {

    final ContactGroupManageMemberActivity activity;
    final String memberId;

    RemoveMemberOptionListener(ContactGroupManageMemberActivity activity, String memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (position) {
            case 0:
                // The indicator is shown before the command starts. It is hidden by the success or
                // failure task that RemoveMemberResultCallback posts.
                AppUtils.showLoading(this.activity, this.activity.memberLayout);
                // The arguments are the activity's group id followed by the member id taken when
                // this listener was built.
                Command command = new Command("IContactGroupModule", "removeContactGroupMember", new Object[]{this.activity.contactGroupId, this.memberId});
                command.addCallback(new RemoveMemberResultCallback(this));
                CommandCenter.getInstance().executeAsync(command);
                return;
            case 1:
                ContactGroupManageMemberActivity.showReportMemberDialog(this.activity, this.memberId);
                return;
            default:
                return;
        }
    }
}

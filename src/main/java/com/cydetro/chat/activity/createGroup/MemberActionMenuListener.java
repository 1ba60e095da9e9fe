/*
 * Acts on the item chosen from one member's action menu in ContactGroupManageMemberActivity, using
 * memberName as the member argument wherever a command or dialog needs one. Making a member
 * administrator goes through a confirmation dialog and SetAdminConfirmListener. Removal sends
 * removeContactGroupMember at once, and reporting is left to showReportMemberDialog.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Action menu for one member. Item 0 asks before making them administrator, 1 removes them, and 2
 * offers to report and remove them.
 */
final class MemberActionMenuListener
    implements ItemSelectListener
{

    final ContactGroupManageMemberActivity activity;
    final String memberName;

    MemberActionMenuListener(ContactGroupManageMemberActivity contactgroupmanagememberactivity, String s)
    {
        activity = contactgroupmanagememberactivity;
        memberName = s;
    }

    @Override
    public final void onItemSelected(int i)
    {
        switch(i)
        {
        case 0:
            (new DialogBuilder(activity)).setMessage(R.string.group_tip_4).setPositiveButton(R.string.public_btn_4, new SetAdminConfirmListener(this)).setNegativeButton(activity.getResources().getString(R.string.public_btn_2)).setCancelable(true).buildDialog().show();
            break;

        case 1:
        {
            // Removal has no confirmation step. The loading indicator over memberLayout is shown
            // and the command runs asynchronously; RemoveMemberSuccess and RemoveMemberFailure
            // both hide the indicator again.
            AppUtils.showLoading(activity, activity.memberLayout);
            Command command = new Command("IContactGroupModule", "removeContactGroupMember", activity.contactGroupId, memberName);
            command.addCallback(new RemoveMemberResult(this));
            CommandCenter.getInstance().executeAsync(command);
            break;
        }

        case 2:
            ContactGroupManageMemberActivity.showReportMemberDialog(activity, memberName);
            break;

        default:
            break;
        }
    }
}

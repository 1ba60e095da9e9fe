/*
 * Sends the invitations when the top bar action fires. It takes the checked entries from the
 * invite adapter, copies their values into peopleList and runs inviteUsers asynchronously, with
 * InviteUsersResult handling the outcome.
 */
package com.cydetro.chat.activity.createGroup;

import java.util.Iterator;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class InviteFriendsConfirmListener
    implements TopBarCallback
{

    final ContactGroupInviteFriendsActivity activity;

    InviteFriendsConfirmListener(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void onAction()
    {
        activity.memberMap = activity.inviteAdapter.getCheckedIds();
        // With nothing checked, the tap is ignored and no loading indicator is shown.
        if(activity.memberMap.size() == 0)
            return;
        AppUtils.showLoading(activity, activity.inviteLayout);
        // Cleared first, so a second tap sends only the current selection rather than appending it
        // to the previous one.
        activity.peopleList.clear();
        String s;
        for(Iterator iterator = activity.memberMap.values().iterator(); iterator.hasNext(); activity.peopleList.add(s))
            s = (String)iterator.next();

        Command command = new Command("IContactGroupModule", "inviteUsers", activity.contactGroupId, activity.peopleList);
        command.addCallback(new InviteUsersResult(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}

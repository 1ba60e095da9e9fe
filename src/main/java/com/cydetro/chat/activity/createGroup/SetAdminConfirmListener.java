/*
 * Runs when the make-administrator dialog is confirmed. It shows the loading indicator over
 * memberLayout and sends setContactGroupAdministrator asynchronously for the group and memberName,
 * with SetAdminResult handling the outcome.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class SetAdminConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MemberActionMenuListener menuListener;

    SetAdminConfirmListener(MemberActionMenuListener memberactionmenulistener)
    {
        menuListener = memberactionmenulistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The indicator is shown before the command starts; SetAdminSuccess and SetAdminFailure
        // both hide it again.
        AppUtils.showLoading(menuListener.activity, menuListener.activity.memberLayout);
        Command command = new Command("IContactGroupModule", "setContactGroupAdministrator", menuListener.activity.contactGroupId, menuListener.memberName);
        command.addCallback(new SetAdminResult(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}

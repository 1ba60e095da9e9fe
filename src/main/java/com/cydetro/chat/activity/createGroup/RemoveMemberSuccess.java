/*
 * Completes a successful member removal. It hides the loading indicator, shows the group_tip_8
 * toast and sets result code 10. It then reloads the group's members with a blocking dispatch
 * inside handle, rebuilds the admin and member groups from the new map, and finally calls
 * postGroupDeletedNotification.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.locator.ServiceLocator;
import chat.log.TaskHandler;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;

final class RemoveMemberSuccess
    implements TaskHandler
{

    final RemoveMemberResult callback;

    RemoveMemberSuccess(RemoveMemberResult removememberresult)
    {
        callback = removememberresult;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(callback.menuListener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_8)));
        // Result code 10 is what the caller of ContactGroupManageMemberActivity receives when the
        // activity finishes; SetAdminSuccess sets the same code.
        callback.menuListener.activity.setResult(10);
        ServiceLocator.getInstance().requireDao(ContactGroupMemberCache.class);
        // Reload the group members synchronously
        Command command = new Command("IContactGroupModule", "getContactGroupMembers", callback.menuListener.activity.contactGroupId, false, "joinTime", false, 0, null, false, false);
        // dispatch returns the CommandResult directly, so handle does not return until the reload
        // is done, and the cast below expects a ParamMap value.
        CommandResult commandresult = CommandCenter.getInstance().dispatch(command);
        callback.menuListener.activity.allMembersMap = (ParamMap)commandresult.getValue();
        // Clearing first means rebuildMemberGroups rebuilds adminMap and memberMap only from the new
        // map.
        callback.menuListener.activity.adminMap.clear();
        callback.menuListener.activity.memberMap.clear();
        ContactGroupManageMemberActivity.rebuildMemberGroups(callback.menuListener.activity);
        // Unlike SetAdminSuccess, this path also announces the removal after the reload.
        ContactGroupManageMemberActivity.postGroupDeletedNotification();
    }
}

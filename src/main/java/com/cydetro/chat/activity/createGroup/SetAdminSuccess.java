/*
 * Completes a successful promotion. It hides the loading indicator, shows the group_tip_6 toast
 * and sets result code 10. It then reloads the group's members with a blocking dispatch and
 * rebuilds the admin and member groups from the new map. The steps match RemoveMemberSuccess
 * except that no notification is posted at the end.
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

final class SetAdminSuccess
    implements TaskHandler
{

    final SetAdminResult callback;

    SetAdminSuccess(SetAdminResult setadminresult)
    {
        callback = setadminresult;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(callback.confirmListener.menuListener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_6)));
        // Result code 10 is delivered to whoever started ContactGroupManageMemberActivity once it
        // finishes.
        callback.confirmListener.menuListener.activity.setResult(10);
        ServiceLocator.getInstance().requireDao(ContactGroupMemberCache.class);
        // Reload the group members synchronously
        Command command = new Command("IContactGroupModule", "getContactGroupMembers", callback.confirmListener.menuListener.activity.contactGroupId, false, "joinTime", false, 0, null, false, false);
        // dispatch returns the result in place, so handle waits for the reload and then casts the
        // value to ParamMap.
        CommandResult commandresult = CommandCenter.getInstance().dispatch(command);
        callback.confirmListener.menuListener.activity.allMembersMap = (ParamMap)commandresult.getValue();
        // Both lists are cleared first, so rebuildMemberGroups rebuilds them only from the fresh members
        // map.
        callback.confirmListener.menuListener.activity.adminMap.clear();
        callback.confirmListener.menuListener.activity.memberMap.clear();
        ContactGroupManageMemberActivity.rebuildMemberGroups(callback.confirmListener.menuListener.activity);
    }
}

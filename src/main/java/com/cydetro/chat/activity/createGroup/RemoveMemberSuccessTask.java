/*
 * Runs on the UI thread after a member was removed. It hides the loading indicator and shows the
 * group_tip_8 toast. It then sets result code 10 on the activity, fetches the group's members
 * again and regroups them into admins and members. Last, it posts the group-deleted notification.
 */
package com.cydetro.chat.activity.createGroup;

import chat.locator.ServiceLocator;
import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

final class RemoveMemberSuccessTask implements TaskHandler {

    private final RemoveMemberResultCallback callback;

    RemoveMemberSuccessTask(RemoveMemberResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.callback.listener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_tip_8)));
        // Android passes result code 10 to the activity that started this one once it finishes.
        this.callback.listener.activity.setResult(10);
        // The member cache is invalidated before the member list is requested again below.
        ServiceLocator.getInstance().invalidate(ContactGroupMemberCache.class);
        Command q = new Command("IContactGroupModule", "getContactGroupMembers", new Object[]{this.callback.listener.activity.contactGroupId, Boolean.valueOf(false), "joinTime", Boolean.valueOf(false), Integer.valueOf(0), null, Boolean.valueOf(false), Boolean.valueOf(false)});
        // dispatch returns its result directly, so allMembersMap already holds the new list before
        // the two maps are emptied.
        this.callback.listener.activity.allMembersMap = (ParamMap) CommandCenter.getInstance().dispatch(q).getValue();
        // Both maps are emptied so rebuildMemberGroups fills them only from the new list, and
        // entries from the old list do not remain.
        this.callback.listener.activity.adminMap.clear();
        this.callback.listener.activity.memberMap.clear();
        ContactGroupManageMemberActivity.rebuildMemberGroups(this.callback.listener.activity);
        ContactGroupManageMemberActivity.postGroupDeletedNotification();
    }
}

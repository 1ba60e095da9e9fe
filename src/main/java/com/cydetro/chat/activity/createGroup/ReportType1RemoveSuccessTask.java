/*
 * Runs on the UI thread after a member reported under category 1 was removed. It hides the loading
 * indicator, shows the public_tip_9 toast and sets result code 10 on the activity. It also
 * invalidates the member cache, fetches the members again and rebuilds the admin and member
 * groups.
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

final class ReportType1RemoveSuccessTask implements TaskHandler {

    private final ReportType1RemoveResultCallback callback;

    ReportType1RemoveSuccessTask(ReportType1RemoveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.callback.callback.listener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_9)));
        // Android passes result code 10 to the starting activity when this one finishes, the same
        // code the plain removal path sets.
        this.callback.callback.listener.activity.setResult(10);
        ServiceLocator.getInstance().invalidate(ContactGroupMemberCache.class);
        // The arguments match those in RemoveMemberSuccessTask, so both removal paths reload the
        // list the same way. dispatch returns the value on this thread, before the maps are
        // emptied.
        Command q = new Command("IContactGroupModule", "getContactGroupMembers", new Object[]{this.callback.callback.listener.activity.contactGroupId, Boolean.valueOf(false), "joinTime", Boolean.valueOf(false), Integer.valueOf(0), null, Boolean.valueOf(false), Boolean.valueOf(false)});
        // The cleared admin and member maps are rebuilt from the freshly fetched allMembersMap,
        // and then the removal is announced.
        this.callback.callback.listener.activity.allMembersMap = (ParamMap) CommandCenter.getInstance().dispatch(q).getValue();
        this.callback.callback.listener.activity.adminMap.clear();
        this.callback.callback.listener.activity.memberMap.clear();
        ContactGroupManageMemberActivity.rebuildMemberGroups(this.callback.callback.listener.activity);
        ContactGroupManageMemberActivity.postGroupDeletedNotification();
    }
}

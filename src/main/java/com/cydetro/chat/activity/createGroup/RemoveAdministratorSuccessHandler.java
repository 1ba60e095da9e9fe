/*
 * UI-thread task for a successful administrator removal: it shows a toast, sets result code 10,
 * clears the member cache, fetches the members again and rebuilds the grouped lists. Unlike the
 * member-removal success handlers, it posts no notification afterwards.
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
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

/**
 * 取消管理员成功处理器
 */
final class RemoveAdministratorSuccessHandler implements TaskHandler {

    /** 父结果监听器引用 */
    final RemoveAdministratorResultListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    RemoveAdministratorSuccessHandler(RemoveAdministratorResultListener parent) {
        this.parent = parent;
    }

    /**
     * 处理成功结果 - 显示成功提示并重新加载成员列表
     */
    @Override
    public void handle() {
        AppUtils.hideLoading(parent.parent.parent.activity.memberLayout);

        ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.group_tip_7));
        ToastManager.getInstance().show(toastInfo);

        // Code 10 is also the value the member-removal handlers set.
        parent.parent.parent.activity.setResult(10);

        // Cleared before the fetch below, so the fetch runs with no cached members.
        ServiceLocator.getInstance().clearCache(ContactGroupMemberCache.class);

        Command getMembersCommand = new Command(
                "IContactGroupModule",
                "getContactGroupMembers",
                parent.parent.parent.activity.contactGroupId, Boolean.valueOf(false),
                "joinTime", Boolean.valueOf(false), Integer.valueOf(0), null,
                Boolean.valueOf(false), Boolean.valueOf(false));

        CommandResult memberResult = CommandCenter.getInstance().dispatch(getMembersCommand);
        // A null value casts without error, but a non-null value of another type throws
        // ClassCastException here.
        parent.parent.parent.activity.allMembersMap = (ParamMap) (memberResult.getValue());
        // Both maps are emptied so rebuildMemberGroups starts from empty maps.
        parent.parent.parent.activity.memberMap.clear();
        parent.parent.parent.activity.adminMap.clear();

        // The rebuild works from the new allMembersMap and the two maps emptied above.
        ContactGroupManageMemberActivity.rebuildMemberGroups(parent.parent.parent.activity);
    }

}

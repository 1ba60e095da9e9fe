/*
 * UI-thread task for a successful member removal from the manage-options menu: it shows a toast,
 * sets result code 10, clears the member cache, fetches the members through dispatch, rebuilds the
 * grouped lists and posts the notification.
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
 * 移除成员成功处理器
 */
final class RemoveMemberSuccessHandler implements TaskHandler {

    /** 父结果监听器引用 */
    final RemoveMemberResultListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    RemoveMemberSuccessHandler(RemoveMemberResultListener parent) {
        this.parent = parent;
    }

    /**
     * 处理成功结果 - 显示成功提示并重新加载成员列表
     */
    @Override
    public void handle() {
        AppUtils.hideLoading(parent.parent.activity.memberLayout);

        ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.group_tip_8));
        ToastManager.getInstance().show(toastInfo);

        // Reports code 10 to the screen that started this activity.
        parent.parent.activity.setResult(10);

        // Cleared before the fetch below, so the fetch runs with no cached members.
        ServiceLocator.getInstance().clearCache(ContactGroupMemberCache.class);

        Command getMembersCommand = new Command(
                "IContactGroupModule",
                "getContactGroupMembers",
                parent.parent.activity.contactGroupId, Boolean.valueOf(false),
                "joinTime", Boolean.valueOf(false), Integer.valueOf(0), null,
                Boolean.valueOf(false), Boolean.valueOf(false));

        CommandResult memberResult = CommandCenter.getInstance().dispatch(getMembersCommand);
        // A null value casts without error, but a non-null value of another type throws
        // ClassCastException here.
        parent.parent.activity.allMembersMap = (ParamMap) (memberResult.getValue());
        // Both maps are emptied before rebuildMemberGroups runs.
        parent.parent.activity.memberMap.clear();
        parent.parent.activity.adminMap.clear();

        ContactGroupManageMemberActivity.rebuildMemberGroups(parent.parent.activity);
        // Posted only after the rebuild, once this screen's lists already reflect the removal.
        ContactGroupManageMemberActivity.postGroupDeletedNotification();
    }

}

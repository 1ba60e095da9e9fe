/*
 * UI-thread task that finishes a member reload in manage mode: it expands every group, routes
 * member actions to showManageMemberDialog, redraws the list, hides the loading overlay and calls
 * markDataChanged.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

/**
 * 管理成员刷新处理器2
 */
final class ManageMemberRefreshHandler2 implements TaskHandler {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    ManageMemberRefreshHandler2(ContactGroupManageMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理刷新 - 展开所有组并设置成员操作回调
     */
    @Override
    public void handle() {
        for (int i = 0; i < activity.groupedMembers.size(); i++) {
            activity.groupList.expandGroup(i);
        }

        activity.adapter.setManageMode(true);
        // Each call replaces the adapter's callback with a new one bound to this handler's
        // activity.
        activity.adapter.setMemberCallback(new ManageMemberRefreshCallback(this));
        activity.adapter.notifyDataSetChanged();

        AppUtils.hideLoading(activity.memberLayout);
        ContactGroupManageMemberActivity.markDataChanged(activity);
    }
}

package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

/**
 * 管理成员加载处理器
 */
final class ManageMemberLoadedHandler implements TaskHandler {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    ManageMemberLoadedHandler(ContactGroupManageMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理成员加载完成 - 展开所有组并设置回调
     */
    @Override
    public void handle() {
        // Expands indices 0 to size minus 1 of groupedMembers, so that list must match the
        // adapter's group count.
        for (int i = 0; i < activity.groupedMembers.size(); i++) {
            activity.groupList.expandGroup(i);
        }

        activity.adapter.setManageMode(true);
        // A new callback replaces any earlier listener; member actions route to showManageMemberDialog
        // with this activity.
        activity.adapter.setMemberCallback(new ManageMemberResultCallback(this));
        activity.adapter.notifyDataSetChanged();

        AppUtils.hideLoading(activity.memberLayout);
        ContactGroupManageMemberActivity.markDataChanged(activity);
    }
}

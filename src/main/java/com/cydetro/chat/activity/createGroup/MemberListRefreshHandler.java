/*
 * UI-thread step that shows a freshly built member list in view mode: it expands every group,
 * turns manage mode off, redraws, hides the overlay and finally calls markLoaded.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

/**
 * 成员列表刷新处理器
 */
final class MemberListRefreshHandler implements TaskHandler {
    /** 父联系人群组成员活动 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param content 联系人群组成员活动实例
     */
    MemberListRefreshHandler(ContactGroupMemberActivity content) {
        activity = content;
    }

    /**
     * 处理成员列表刷新
     * 展开所有组，设置加载状态，刷新适配器
     */
    @Override
    public void handle() {
        // 展开所有组
        for (int i = 0; i < activity.groupedMembers.size(); i++) {
            // Assumes groupedMembers holds one entry per adapter group, since its indexes are used
            // as group positions.
            activity.memberList.expandGroup(i);
        }
        activity.adapter.setManageMode(false);
        activity.adapter.notifyDataSetChanged();
        // 隐藏加载视图
        AppUtils.hideLoading(activity.memberLayout);
        ContactGroupMemberActivity.markLoaded(activity);
    }
}

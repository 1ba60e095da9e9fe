package com.cydetro.chat.activity.createGroup;

/**
 * 管理成员刷新回调类
 */
final class ManageMemberRefreshCallback implements MemberActionCallback {

    /** 父处理器引用 */
    final ManageMemberRefreshHandler2 parent;

    /**
     * 构造函数
     * @param handler 父处理器
     */
    ManageMemberRefreshCallback(ManageMemberRefreshHandler2 handler) {
        parent = handler;
    }

    /**
     * 成员操作回调
     * @param memberId 成员ID
     * @param actionType 操作类型
     */
    @Override
    public void onMemberAction(String memberId, int actionType) {
        // Forwards to the same static handler as ManageMemberResultCallback, so load and refresh
        // react to member actions identically.
        ContactGroupManageMemberActivity.showManageMemberDialog(parent.activity, memberId, actionType);
    }
}

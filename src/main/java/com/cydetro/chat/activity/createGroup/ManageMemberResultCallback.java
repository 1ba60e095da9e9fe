package com.cydetro.chat.activity.createGroup;

/**
 * 管理成员结果回调类
 */
final class ManageMemberResultCallback implements MemberActionCallback {

    /** 父处理器引用 */
    final ManageMemberLoadedHandler parent;

    /**
     * 构造函数
     * @param handler 父处理器
     */
    ManageMemberResultCallback(ManageMemberLoadedHandler handler) {
        parent = handler;
    }

    /**
     * 成员操作回调
     * @param memberId 成员ID
     * @param actionType 操作类型
     */
    @Override
    public void onMemberAction(String memberId, int actionType) {
        // Reaches the activity through the handler that created it, so it acts on whichever
        // activity that handler holds.
        ContactGroupManageMemberActivity.showManageMemberDialog(parent.activity, memberId, actionType);
    }
}

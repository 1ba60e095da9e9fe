package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

/**
 * 联系人群组成员页面重新加载回调
 * 用于刷新群成员列表
 */
final class MemberListReloadCallback implements TopBarCallback {

    /** 活动引用 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    MemberListReloadCallback(ContactGroupMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理重新加载动作
     */
    @Override
    public void onAction() {
        // The top bar's right button is labelled Sort; a pull on the list reloads it.
        ContactGroupMemberActivity.showSortDialog(activity);
    }

}

/*
 * Top-bar action for the group member screen that hands result code 20 back to the caller and
 * closes the activity.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

/**
 * 联系人群组成员页面完成回调
 * 点击完成按钮后设置结果并关闭页面
 */
final class ContactGroupMemberFinishCallback implements TopBarCallback {

    /** 活动引用 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    ContactGroupMemberFinishCallback(ContactGroupMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理完成按钮点击事件 - 设置结果码
     */
    @Override
    public void onAction() {
        // The result must be set before finish(), because the caller receives whatever code is set
        // when the activity finishes.
        activity.setResult(20);
        activity.finish();
    }
}

/*
 * UI-thread task run when the member-list command fails; it only removes the loading overlay,
 * leaving the list unchanged and showing no message.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

/**
 * 成员列表失败处理器
 */
final class MemberListFailureHandler implements TaskHandler {

    /** 父结果监听器引用 */
    final MemberListResultListener parent;

    /**
     * 构造函数
     * @param parent 父成员列表结果监听器
     */
    MemberListFailureHandler(MemberListResultListener parent) {
        this.parent = parent;
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void handle() {
        AppUtils.hideLoading(parent.activity.memberLayout);
    }
}

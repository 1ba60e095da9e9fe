/*
 * UI-thread task that carries the successful member-list result from the callback thread and
 * passes it to the activity's handleMembersResult.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;

/**
 * 成员列表成功处理器
 */
final class MemberListSuccessHandler implements TaskHandler {

    /** 父结果监听器引用 */
    final MemberListResultListener parent;
    /** 命令执行结果 */
    final CommandResult result;

    /**
     * 构造函数
     * @param parent 父成员列表结果监听器
     * @param result 命令执行结果
     */
    MemberListSuccessHandler(MemberListResultListener parent, CommandResult result) {
        this.parent = parent;
        this.result = result;
    }

    /**
     * 处理成员列表加载成功
     */
    @Override
    public void handle() {
        ContactGroupMemberActivity.handleMembersResult(parent.activity, result);
    }
}

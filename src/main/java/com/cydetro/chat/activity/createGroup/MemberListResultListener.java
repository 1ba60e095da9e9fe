package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * 成员列表结果监听器
 */
final class MemberListResultListener implements CommandCallback {
    /** 父联系人群组成员活动 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param content 联系人群组成员活动实例
     */
    MemberListResultListener(ContactGroupMemberActivity content) {
        this.activity = content;
    }

    /**
     * 处理命令执行结果
     * 根据命令结果代码处理成功或失败的情况
     * @param result 命令执行结果对象
     */
    @Override
    public void onCommandResult(CommandResult result) {
        // Uses MemberResultCodeSwitchMap; code 1 reads slot 0, out-of-range codes throw, and
        // unmapped results run no handler.
        switch (MemberResultCodeSwitchMap.resultMap[result.getCode() - 1]) {
            case 1:
                // The result is passed on so handleMembersResult reads it on the UI thread.
                TaskHandler handler = new MemberListSuccessHandler(this, result);
                TalentApplication.runOnUiThread(handler);
                break;

            case 2:
                TaskHandler handler2 = new MemberListFailureHandler(this);
                TalentApplication.runOnUiThread(handler2);
                break;

            default:
                break;
        }
    }

}

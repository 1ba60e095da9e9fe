/*
 * Command callback for a member removal started by MemberOptionsListener; it only moves to the UI
 * thread, posting the success or failure handler that updates the screen.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * 成员移除结果监听器
 */
final class MemberRemoveResultListener implements CommandCallback {

    /** 父监听器引用 */
    final MemberOptionsListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    MemberRemoveResultListener(MemberOptionsListener parent) {
        this.parent = parent;
    }

    /**
     * 命令结果回调
     * @param result 执行结果
     */
    @Override
    public void onCommandResult(CommandResult result) {
        // The code is a 1-based index into ResultCodeSwitchMap; a slot mapped to neither 1 nor 2
        // matches no case and posts nothing.
        switch (ResultCodeSwitchMap.resultMap[result.getCode() - 1]) {
            case 1:  // 成功
                TaskHandler successHandler = new MemberRemoveSuccessHandler(this);
                TalentApplication.runOnUiThread(successHandler);
                break;

            case 2:  // 失败
                TaskHandler failureHandler = new MemberRemoveFailureHandler(this);
                TalentApplication.runOnUiThread(failureHandler);
                break;
        }
    }
}

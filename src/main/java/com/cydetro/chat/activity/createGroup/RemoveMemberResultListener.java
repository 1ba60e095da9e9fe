/*
 * Command callback for a member removal started from ManageMemberOptionsListener; it only moves to
 * the UI thread by posting the success or failure handler.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * 移除成员结果监听器
 */
final class RemoveMemberResultListener implements CommandCallback {

    /** 父监听器引用 */
    final ManageMemberOptionsListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    RemoveMemberResultListener(ManageMemberOptionsListener parent) {
        this.parent = parent;
    }

    /**
     * 命令结果回调
     * @param result 执行结果
     */
    @Override
    public void onCommandResult(CommandResult result) {
        // The code is a 1-based index into ResultCodeSwitchMap; a slot mapped to neither 1 nor 2
        // posts nothing and leaves the loading overlay showing.
        switch (ResultCodeSwitchMap.resultMap[result.getCode() - 1]) {
            case 1:  // 成功
                TaskHandler successHandler = new RemoveMemberSuccessHandler(this);
                TalentApplication.runOnUiThread(successHandler);
                break;

            case 2:  // 失败
                TaskHandler failureHandler = new RemoveMemberFailureHandler(this);
                TalentApplication.runOnUiThread(failureHandler);
                break;
        }
    }

}

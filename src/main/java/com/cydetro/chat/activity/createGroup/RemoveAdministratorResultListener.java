/*
 * Command callback for removeContactGroupAdministrator that only moves work to the UI thread by
 * posting the success or failure handler.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * 取消管理员结果监听器
 */
final class RemoveAdministratorResultListener implements CommandCallback {

    /** 父监听器引用 */
    final RemoveAdministratorDialogListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    RemoveAdministratorResultListener(RemoveAdministratorDialogListener parent) {
        this.parent = parent;
    }

    /**
     * 命令结果回调
     * @param result 执行结果
     */
    @Override
    public void onCommandResult(CommandResult result) {
        // The code reads slot code-1 of ResultCodeSwitchMap; a slot mapped to neither 1 nor 2
        // posts nothing, so the overlay shown by the dialog listener stays on screen.
        switch (ResultCodeSwitchMap.resultMap[result.getCode() - 1]) {
            case 1:  // 成功
                TaskHandler successHandler = new RemoveAdministratorSuccessHandler(this);
                TalentApplication.runOnUiThread(successHandler);
                break;

            case 2:  // 失败
                TaskHandler failureHandler = new RemoveAdministratorFailureHandler(this);
                TalentApplication.runOnUiThread(failureHandler);
                break;
        }
    }

}

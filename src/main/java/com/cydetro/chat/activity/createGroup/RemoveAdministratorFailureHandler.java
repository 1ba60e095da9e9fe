/*
 * UI-thread task for a failed administrator removal: it hides the loading overlay and shows the
 * public_tip_20 toast, changing neither the member maps nor the activity result.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

/**
 * 取消管理员失败处理器
 */
final class RemoveAdministratorFailureHandler implements TaskHandler {

    /** 父结果监听器引用 */
    final RemoveAdministratorResultListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    RemoveAdministratorFailureHandler(RemoveAdministratorResultListener parent) {
        this.parent = parent;
    }

    /**
     * 处理失败结果 - 隐藏加载动画并显示错误提示
     */
    @Override
    public void handle() {
        // The activity sits three links up, through the result listener, the dialog listener and
        // then ManageMemberOptionsListener.
        AppUtils.hideLoading(parent.parent.parent.activity.memberLayout);

        ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.public_tip_20));
        ToastManager.getInstance().show(toastInfo);
    }

}

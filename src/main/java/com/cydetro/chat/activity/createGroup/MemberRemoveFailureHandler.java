/*
 * UI-thread task for a failed member removal: it hides the loading overlay and shows the
 * public_tip_20 toast, leaving the member maps and the activity result untouched.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

/**
 * 成员移除失败处理器
 */
final class MemberRemoveFailureHandler implements TaskHandler {

    /** 父结果监听器引用 */
    final MemberRemoveResultListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    MemberRemoveFailureHandler(MemberRemoveResultListener parent) {
        this.parent = parent;
    }

    /**
     * 处理失败结果 - 隐藏加载动画并显示错误提示
     */
    @Override
    public void handle() {
        // The activity is reached through MemberRemoveResultListener and then
        // MemberOptionsListener.
        AppUtils.hideLoading(parent.parent.activity.memberLayout);

        ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.public_tip_20));
        ToastManager.getInstance().show(toastInfo);
    }
}

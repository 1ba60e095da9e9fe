/*
 * Confirm-button handler of the remove-administrator dialog; it shows the loading overlay and
 * sends an asynchronous removeContactGroupAdministrator command for the member chosen in
 * ManageMemberOptionsListener.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;

/**
 * 取消管理员对话框监听器
 */
final class RemoveAdministratorDialogListener implements DialogInterface.OnClickListener {

    /** 父监听器引用 */
    final ManageMemberOptionsListener parent;

    /**
     * 构造函数
     * @param parent 父监听器
     */
    RemoveAdministratorDialogListener(ManageMemberOptionsListener parent) {
        this.parent = parent;
    }

    /**
     * 点击事件处理
     * @param dialog 对话框
     * @param which 按钮索引
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The overlay stays up until the success or failure handler posted by
        // RemoveAdministratorResultListener hides it.
        AppUtils.showLoading(parent.activity, parent.activity.memberLayout);

        // The button index is ignored, since this listener is attached only to the positive
        // button.
        Command removeAdminCommand = new Command(
                "IContactGroupModule",
                "removeContactGroupAdministrator",
                parent.activity.contactGroupId, parent.memberId);

        CommandCallback removeAdminCallback = new RemoveAdministratorResultListener(this);
        removeAdminCommand.addCallback(removeAdminCallback);

        CommandCenter.getInstance().executeAsync(removeAdminCommand);
    }

}

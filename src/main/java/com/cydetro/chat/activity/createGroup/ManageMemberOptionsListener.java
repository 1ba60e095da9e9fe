/*
 * Handles the option picked from a manage-member menu for one member of the activity's contact
 * group. Index 0 asks for confirmation before removing administrator rights, index 1 removes the
 * member through an asynchronous command, and index 2 opens the report dialog; any other index
 * does nothing. The follow-up listeners read activity and memberId back from this object when they
 * run.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;

/**
 * 管理成员选项监听器
 * 处理取消管理员、移除成员、删除成员等操作
 */
final class ManageMemberOptionsListener implements ItemSelectListener {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /** 成员ID */
    final String memberId;

    /**
     * 构造函数
     * @param activity 活动
     * @param memberId 成员ID
     */
    ManageMemberOptionsListener(ContactGroupManageMemberActivity activity, String memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }

    /**
     * 处理选项选中事件
     * @param selectedIndex 选中的索引
     */
    @Override
    public void onItemSelected(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                // 取消管理员
                DialogInterface.OnClickListener removeAdminListener = new RemoveAdministratorDialogListener(this);
                DialogBuilder removeAdminDialogBuilder = new DialogBuilder(activity);
                // Only the positive button carries a listener, so no command is sent unless the
                // user confirms.
                removeAdminDialogBuilder.setMessage(R.string.group_tip_5)
                        .setPositiveButton(R.string.public_btn_4, removeAdminListener)
                        .setNegativeButton(activity.getResources().getString(R.string.public_btn_2))
                        .setCancelable(true)
                        .buildDialog()
                        .show();
                break;

            case 1:
                // 移除成员
                AppUtils.showLoading(activity, activity.memberLayout);

                // The loading overlay shown just above stays up until the success or failure
                // handler posted by RemoveMemberResultListener hides it.
                Command removeMemberCommand = new Command(
                        "IContactGroupModule",
                        "removeContactGroupMember",
                        activity.contactGroupId, memberId);

                CommandCallback removeMemberCallback = new RemoveMemberResultListener(this);
                // The callback is attached before executeAsync so that the result is delivered to
                // it.
                removeMemberCommand.addCallback(removeMemberCallback);

                CommandCenter.getInstance().executeAsync(removeMemberCommand);
                break;

            case 2:
                // 删除成员
                ContactGroupManageMemberActivity.showReportMemberDialog(activity, memberId);
                break;
        }
    }
}

/*
 * Handles the option picked from a member menu in the management screen: index 0 removes the
 * member from the activity's contact group asynchronously, index 1 opens the report dialog, and
 * any other index does nothing. With no administrator option, its indexes sit one lower than those
 * of ManageMemberOptionsListener.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;

/**
 * 成员选项监听器
 * 处理移除成员等操作
 */
final class MemberOptionsListener implements ItemSelectListener {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /** 成员ID */
    final String memberId;

    /**
     * 构造函数
     * @param activity 活动
     * @param memberId 成员ID
     */
    MemberOptionsListener(ContactGroupManageMemberActivity activity, String memberId) {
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
                // 移除成员
                AppUtils.showLoading(activity, activity.memberLayout);

                // The overlay shown just above stays up until the success or failure handler
                // posted by MemberRemoveResultListener hides it.
                Command removeMemberCommand = new Command(
                        "IContactGroupModule",
                        "removeContactGroupMember",
                        activity.contactGroupId, memberId);

                // The listener reads activity and memberId back from this object when the result
                // arrives.
                CommandCallback removeMemberCallback = new MemberRemoveResultListener(this);
                removeMemberCommand.addCallback(removeMemberCallback);

                CommandCenter.getInstance().executeAsync(removeMemberCommand);
                break;

            case 1:
                // 删除成员
                ContactGroupManageMemberActivity.showReportMemberDialog(activity, memberId);
                break;
        }
    }
}

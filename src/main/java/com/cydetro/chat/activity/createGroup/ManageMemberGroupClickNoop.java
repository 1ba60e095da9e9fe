package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 管理成员群组点击无操作监听器
 */
final class ManageMemberGroupClickNoop implements ExpandableListView.OnGroupClickListener {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    ManageMemberGroupClickNoop(ContactGroupManageMemberActivity activity) {
        // Behaves the same as ManageMemberGroupClickBlocker: every group click is consumed, and
        // the activity reference is held but never read here.
        this.activity = activity;
    }

    /**
     * 处理群组点击事件 - 无操作
     * @param parent 列表视图
     * @param v 视图
     * @param groupPosition 组位置
     * @param id ID
     * @return boolean 是否拦截事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;  // 返回 true 阻止组展开/折叠
    }

}

package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 管理成员群组点击阻止监听器
 */
final class ManageMemberGroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    ManageMemberGroupClickBlocker(ContactGroupManageMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理群组点击事件 - 阻止点击
     * @param parent 列表视图
     * @param v 视图
     * @param groupPosition 组位置
     * @param id ID
     * @return boolean 是否拦截事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so the list never toggles a group and groups expanded
        // by the load handlers stay open.
        return true;
    }

}

/*
 * Group-click listener for the member list that consumes every header click by returning true, so
 * ExpandableListView neither expands nor collapses the group.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 联系人群组成员页面群组点击阻止监听器
 * 用于阻止群组的点击展开/折叠操作
 */
final class MemberGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    /** 父联系人群组成员活动 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param content1 联系人群组成员活动实例
     */
    MemberGroupClickBlocker(ContactGroupMemberActivity content1) {
        activity = content1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}

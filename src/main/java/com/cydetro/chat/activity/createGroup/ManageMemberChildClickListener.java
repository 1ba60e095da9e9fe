package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;

/**
 * 管理成员子项点击监听器
 * 点击成员项时跳转到用户资料页
 */
final class ManageMemberChildClickListener implements ExpandableListView.OnChildClickListener {

    /** 活动引用 */
    final ContactGroupManageMemberActivity activity;

    /**
     * 构造函数
     * @param activity 活动
     */
    ManageMemberChildClickListener(ContactGroupManageMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理子项点击事件
     * @param parent 列表视图
     * @param v 视图
     * @param groupPosition 组位置
     * @param childPosition 子项位置
     * @param id ID
     * @return boolean 是否处理
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The current user is re-read from settings on every click, so the activity field matches
        // the settings at the time of the tap.
        activity.currentUser = activity.appSettings.getFollowings();

        // 获取点击的成员信息
        GroupMemberInfo member = (GroupMemberInfo) (activity.adapter.getChild(groupPosition, childPosition));

        // Only rows with item type 10, the value MemberInfoLoadListener sets on member rows, open
        // a profile; null or other rows are ignored.
        if((null != member) && (10 == member.getItemType())) {
            // 如果是成员类型，打开用户资料页
            String userId = member.getUserId();

            Intent intent = new Intent(activity, PeopleProfileActivity.class);
            intent.putExtra("user_id", userId);
            ActivityTracker.getInstance().startTrackedActivity(activity, intent);
        }
        // False leaves the click unconsumed, so the list's default child-click handling still runs
        // after the profile is opened.
        return false;
    }

}
